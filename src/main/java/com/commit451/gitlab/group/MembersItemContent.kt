/*
 * Renders the member at a grid index as a MemberItem, giving it click and remove callbacks bound
 * to that user.
 */
package com.commit451.gitlab.group

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.commit451.gitlab.model.api.User

internal class MembersItemContent(
    private val items: List<User>,
    private val onMemberClick: (User) -> Unit,
    private val onRemoveMemberClick: (User) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val user = items[index]
        // Keyed on both callback and user, so each lambda is reused across recompositions until
        // either one changes.
        val onClick = remember(onMemberClick, user) { { onMemberClick(user) } }
        val onRemove = remember(onRemoveMemberClick, user) { { onRemoveMemberClick(user) } }
        MemberItem(user, onClick, onRemove)
    }
}
