/*
 * Holds the issue state filter for one project and drives a paginated issue list through
 * listManager. initialize stores the project id and requests the first load. Changing the filter
 * stores the new value and loads again with it.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.util.PaginatedListManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Inject
class ProjectIssuesViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectIssuesState())
    val uiState: StateFlow<ProjectIssuesState> = _uiState

    private val initOnce = InitOnce()
    private var projectId: Long = 0

    val listManager = PaginatedListManager<Issue>(viewModelScope, "ProjectIssuesViewModel") { url ->
        gitLab.loadPaginatedList(url)
    }

    fun initialize(projectId: Long) {
        initOnce {
            this.projectId = projectId
            load()
        }
    }

    /**
     * The filter is read when load is called, so a reload always uses the value set just before
     * it.
     */
    fun load() {
        val state = _uiState.value.issueState
        listManager.load { gitLab.getIssues(projectId, state) }
    }

    /**
     * Switches the state filter and reloads from the first page.
     */
    fun setIssueState(issueState: String) {
        // Choosing the filter that is already active returns early, so it causes no duplicate
        // reload.
        if (issueState == _uiState.value.issueState) return
        _uiState.value = _uiState.value.copy(issueState = issueState)
        load()
    }
}
