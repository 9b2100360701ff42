/*
 * Backs the project members list, whose pages live in listManager, while uiState only carries the
 * one-shot message. initialize stores the project id and starts the first load. onMemberAdded sets
 * the success message and reloads, and the screen clears the message through onMessageShown.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.User
import com.commit451.gitlab.util.PaginatedListManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.user_added_successfully

@Inject
class ProjectMembersViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectMembersState())
    val uiState: StateFlow<ProjectMembersState> = _uiState

    private val initOnce = InitOnce()
    private var projectId: Long = 0

    /**
     * The lambda fetches a page of members from a given URL, while load supplies the first-page
     * request.
     */
    val listManager = PaginatedListManager<User>(viewModelScope, "ProjectMembersViewModel") { url ->
        gitLab.getProjectMembersByUrl(url)
    }

    fun initialize(projectId: Long) {
        // projectId is set before load runs, because the first-page request reads it, and it stays
        // 0 until then.
        initOnce {
            this.projectId = projectId
            load()
        }
    }

    fun load() {
        listManager.load { gitLab.getProjectMembers(projectId) }
    }

    /**
     * Reloads from the first page, so the new member shows in server order.
     */
    fun onMemberAdded(member: User) {
        // copy keeps every other field of the state, so only the message changes.
        _uiState.value = _uiState.value.copy(message = Res.string.user_added_successfully)
        load()
    }

    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
