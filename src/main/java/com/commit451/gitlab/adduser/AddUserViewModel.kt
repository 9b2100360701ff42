/*
 * Runs the add-member flow in one StateFlow: a search query, its results, the chosen user with an
 * access-level dialog, and the add request. Every change goes through update, which applies the
 * copy to the latest value. The order is searchUsers, then selectUser to open the dialog, then
 * addMember, which reads the selected user back from the state. dismissDialog undoes selectUser.
 * Messages are turned into strings with getString inside the coroutines and kept until the screen
 * clears them.
 */
package com.commit451.gitlab.adduser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.model.api.Group
import com.commit451.gitlab.model.api.User

import dev.zacsweers.metro.Inject

import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error_users
import zaltavex.composeapp.generated.resources.error_failed_to_add_user
import zaltavex.composeapp.generated.resources.error_user_conflict
import zaltavex.composeapp.generated.resources.no_users_found

@Inject
class AddUserViewModel(private val gitLab: GitLabApi) : ViewModel() {

    private val _uiState = MutableStateFlow(AddUserState())
    val uiState: StateFlow<AddUserState> = _uiState

    fun onQueryChanged(query: String) {
        // Typing clears the message left by the previous search.
        _uiState.update { it.copy(query = query, errorMessage = null) }
    }

    fun searchUsers() {
        val query = _uiState.value.query.trim()
        // A query of only spaces trims to "" and sends nothing.
        if (query.isEmpty()) return
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            try {
                // Only the first page's body is used; its paging data is dropped.
                val users = gitLab.searchUsers(query).body
                // An empty result is not a failure, but it puts no_users_found in the same
                // errorMessage slot that errors use.
                _uiState.update {
                    it.copy(
                        users = users,
                        isLoading = false,
                        errorMessage = if (users.isEmpty()) getString(Res.string.no_users_found) else null
                    )
                }
            } catch (e: Exception) {
                Logger.e(e) { "Failed to search users" }
                _uiState.update {
                    // On failure the old results are cleared, so earlier users are not listed
                    // under the error.
                    it.copy(users = emptyList(), isLoading = false, errorMessage = getString(Res.string.connection_error_users))
                }
            }
        }
    }

    fun selectUser(user: User) {
        _uiState.update { it.copy(selectedUser = user, showAccessDialog = true) }
    }

    fun dismissDialog() {
        _uiState.update { it.copy(selectedUser = null, showAccessDialog = false) }
    }

    /**
     * Adds the selected user to [group] when there is one, otherwise to the project [projectId].
     * [onAdded] gets the new member.
     */
    fun addMember(projectId: Long, group: Group?, accessLevel: Int, onAdded: (User) -> Unit) {
        // Without a selected user the call returns and nothing changes.
        val user = _uiState.value.selectedUser ?: return
        // The dialog closes before the request starts, and isAddingUser covers the wait.
        _uiState.update { it.copy(showAccessDialog = false, isAddingUser = true) }
        viewModelScope.launch {
            try {
                // When a group is given it takes precedence, and projectId is not used.
                val member = if (group != null) {
                    gitLab.addGroupMember(group.id, user.id, accessLevel)
                } else {
                    gitLab.addProjectMember(projectId, user.id, accessLevel)
                }
                // The selection is cleared only on success; after a failure the chosen user is
                // still set.
                _uiState.update { it.copy(isAddingUser = false, selectedUser = null) }
                onAdded(member)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to add member" }
                // A 409 Conflict gets its own message; every other failure gets the generic one.
                val message = if (e is ClientRequestException && e.response.status == HttpStatusCode.Conflict) {
                    getString(Res.string.error_user_conflict)
                } else {
                    getString(Res.string.error_failed_to_add_user)
                }
                _uiState.update { it.copy(isAddingUser = false, snackbarMessage = message) }
            }
        }
    }

    fun onSnackbarConsumed() {
        _uiState.update { it.copy(snackbarMessage = null) }
    }
}
