/*
 * Fetches a project's events from GitLab and publishes them as ProjectFeedState. initialize,
 * through initOnce, stores the project id before the first loadFeed; retries call loadFeed
 * directly.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Inject
class ProjectFeedViewModel(
    private val gitLab: GitLabApi,
) : ViewModel() {
    private var projectId: Long = 0L
    private val _uiState = MutableStateFlow(ProjectFeedState())

    val uiState: StateFlow<ProjectFeedState> = _uiState
    private val initOnce = InitOnce()

    fun initialize(projectId: Long) {
        initOnce {
            this.projectId = projectId
            loadFeed()
        }
    }

    fun loadFeed() {
        // Set before the coroutine launches, so the loading flag shows at once.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val entries = gitLab.getProjectEvents(projectId)
                _uiState.value = _uiState.value.copy(feedEntries = entries, isLoading = false)
            } catch (e: Exception) {
                Logger.e("Failed to load project feed", e)
                // A failed load clears earlier entries rather than keeping stale ones.
                _uiState.value = _uiState.value.copy(feedEntries = emptyList(), isLoading = false)
            }
        }
    }
}
