/*
 * Draws one user row and a divider below it, taking the user from the list by its index.
 */
package com.commit451.gitlab.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.commit451.gitlab.model.api.User

@Composable
internal fun LazyItemScope.SearchUsersListItem(
    index: Int,
    items: List<User>,
    onUserClick: (User) -> Unit,
) {
    val user = items[index]
    // Keyed on both the callback and the user, so the click object is rebuilt only when one of
    // them changes.
    val onClick = remember(onUserClick, user) {
        SearchUserClickAction(onUserClick, user)
    }
    UserItem(user, onClick)
    HorizontalDivider()
}
