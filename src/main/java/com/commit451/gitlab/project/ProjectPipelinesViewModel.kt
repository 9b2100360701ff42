/*
 * Backs the pipeline list, filtered by the scope in uiState, where null means all pipelines.
 * initialize stores the project id and loads, and setScope changes the scope and reloads.
 * onPipelineChanged patches one item in listManager without refetching.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Pipeline
import com.commit451.gitlab.util.PaginatedListManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Inject
class ProjectPipelinesViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectPipelinesState())
    val uiState: StateFlow<ProjectPipelinesState> = _uiState

    private val initOnce = InitOnce()
    private var projectId: Long = 0

    val listManager = PaginatedListManager<Pipeline>(viewModelScope, "ProjectPipelinesViewModel") { url ->
        gitLab.loadPaginatedList(url)
    }

    fun initialize(projectId: Long) {
        initOnce {
            this.projectId = projectId
            load()
        }
    }

    fun load() {
        // The scope is read before the request lambda is built, so the request uses the value
        // current at this call.
        val scope = _uiState.value.scope
        listManager.load { gitLab.getPipelines(projectId, scope) }
    }

    fun setScope(scope: String?) {
        // Repeating the current scope, null included, does nothing. A new scope is stored before
        // load reads it.
        if (scope == _uiState.value.scope) return
        _uiState.value = _uiState.value.copy(scope = scope)
        load()
    }

    /**
     * Replaces the changed pipeline in place, e.g. after it was retried or canceled.
     */
    fun onPipelineChanged(pipeline: Pipeline) {
        // Items are matched by id, and the others keep their order. A pipeline whose id isn't in
        // the list leaves the list unchanged.
        listManager.updateItems { items -> items.map { if (it.id == pipeline.id) pipeline else it } }
    }
}
