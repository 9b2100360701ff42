/*
 * Everything the add-user screen renders: query, results, loading and error status, the selected
 * user, dialog visibility, add progress and the pending snackbar text.
 */
package com.commit451.gitlab.adduser

import com.commit451.gitlab.model.api.User

data class AddUserState(
    val query: String = "",
    val users: List<User> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val selectedUser: User? = null,
    val showAccessDialog: Boolean = false,
    val isAddingUser: Boolean = false,
    val snackbarMessage: String? = null
)
