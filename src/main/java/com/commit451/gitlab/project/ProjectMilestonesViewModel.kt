/*
 * Backs the project milestone list, filtered by the state string in uiState. initialize stores the
 * project id and loads. setMilestoneState switches the filter and reloads, and listManager fetches
 * further pages from their URLs.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Milestone
import com.commit451.gitlab.util.PaginatedListManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Inject
class ProjectMilestonesViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectMilestonesState())
    val uiState: StateFlow<ProjectMilestonesState> = _uiState

    private val initOnce = InitOnce()
    private var projectId: Long = 0

    val listManager = PaginatedListManager<Milestone>(viewModelScope, "ProjectMilestonesViewModel") { url ->
        gitLab.loadPaginatedList(url)
    }

    fun initialize(projectId: Long) {
        initOnce {
            this.projectId = projectId
            load()
        }
    }

    fun load() {
        // The filter is read once here, so the request uses the value current at this call.
        val state = _uiState.value.milestoneState
        // GitLab filters milestones by "active" or "closed" only; "all" is sent as no filter.
        listManager.load { gitLab.getMilestones(projectId, state.takeIf { it != "all" }) }
    }

    fun setMilestoneState(milestoneState: String) {
        // The same filter returns early. Otherwise the new value is stored before load, because
        // load reads it from uiState.
        if (milestoneState == _uiState.value.milestoneState) return
        _uiState.value = _uiState.value.copy(milestoneState = milestoneState)
        load()
    }
}
