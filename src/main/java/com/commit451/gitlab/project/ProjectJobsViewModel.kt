/*
 * Same pattern for jobs: stores a job scope filter, loads one project's builds through
 * listManager, and reloads when the scope changes. A null scope is passed to getBuilds as it is.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.util.PaginatedListManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Inject
class ProjectJobsViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectJobsState())
    val uiState: StateFlow<ProjectJobsState> = _uiState

    private val initOnce = InitOnce()
    private var projectId: Long = 0

    val listManager = PaginatedListManager<Build>(viewModelScope, "ProjectJobsViewModel") { url ->
        gitLab.loadPaginatedList(url)
    }

    fun initialize(projectId: Long) {
        initOnce {
            // projectId is assigned before load, so the first request goes to the given project
            // rather than to the default 0.
            this.projectId = projectId
            load()
        }
    }

    fun load() {
        val scope = _uiState.value.jobScopes
        listManager.load { gitLab.getBuilds(projectId, scope) }
    }

    fun setScope(scope: String?) {
        // Selecting the current scope again is ignored, including choosing null twice.
        if (scope == _uiState.value.jobScopes) return
        _uiState.value = _uiState.value.copy(jobScopes = scope)
        load()
    }
}
