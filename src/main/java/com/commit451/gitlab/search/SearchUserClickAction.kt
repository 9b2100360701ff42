/*
 * Binds one user to a click callback, so calling it with no arguments reports that user.
 */
package com.commit451.gitlab.search

import com.commit451.gitlab.model.api.User

internal class SearchUserClickAction(
    private val onUserClick: (User) -> Unit,
    private val user: User,
) : () -> Unit {
    override fun invoke() {
        onUserClick(user)
    }
}
