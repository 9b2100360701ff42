/*
 * Backs the project merge request list, filtered by the state string kept in uiState. initialize
 * stores the project id and loads. setMergeRequestState changes the filter and reloads from the
 * first page, while listManager fetches later pages by their URLs.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.util.PaginatedListManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Inject
class ProjectMergeRequestsViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectMergeRequestsState())
    val uiState: StateFlow<ProjectMergeRequestsState> = _uiState

    private val initOnce = InitOnce()
    private var projectId: Long = 0

    val listManager = PaginatedListManager<MergeRequest>(viewModelScope, "ProjectMergeRequestsViewModel") { url ->
        gitLab.loadPaginatedList(url)
    }

    fun initialize(projectId: Long) {
        initOnce {
            this.projectId = projectId
            load()
        }
    }

    fun load() {
        // The filter is read before the request is built, so the lambda keeps the value that was
        // current when load was called.
        val state = _uiState.value.mergeRequestState
        listManager.load { gitLab.getMergeRequests(projectId, state) }
    }

    fun setMergeRequestState(mergeRequestState: String) {
        // Re-selecting the current filter returns without refetching, and a new filter is stored
        // before load reads it.
        if (mergeRequestState == _uiState.value.mergeRequestState) return
        _uiState.value = _uiState.value.copy(mergeRequestState = mergeRequestState)
        load()
    }
}
