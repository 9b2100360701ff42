/*
 * Fetches a project's tags from the GitLab API and exposes them, with loading and error state, as
 * one immutable ProjectTagsState in a StateFlow. initialize records the project id inside initOnce
 * and starts the first load, and loadTags can be called again to refresh.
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
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error

@Inject
class ProjectTagsViewModel(
    private val gitLab: GitLabApi,
) : ViewModel() {

    /**
     * Stays 0 until initialize sets it, so loadTags run before then requests project 0.
     */
    private var projectId: Long = 0
    private val _uiState = MutableStateFlow(ProjectTagsState())
    /**
     * Read-only view of the same flow, so only this class can change the state.
     */
    val uiState: StateFlow<ProjectTagsState> = _uiState
    private val initOnce = InitOnce()

    fun initialize(projectId: Long) {
        initOnce {
            this.projectId = projectId
            loadTags()
        }
    }

    fun loadTags() {
        // Set before launching so the loading state shows at once; an earlier failure's message is
        // cleared.
        _uiState.value = _uiState.value.copy(isLoading = true, messageResId = null)
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val tags = gitLab.getTags(projectId)
                // copy keeps the null messageResId set before launch, so a success shows no error.
                _uiState.value = _uiState.value.copy(tags = tags, isLoading = false)
            } catch (e: Exception) {
                Logger.e("Failed to load tags", e)
                // A failed load clears the list instead of keeping older tags, and says it failed.
                _uiState.value = _uiState.value.copy(
                    tags = emptyList(),
                    isLoading = false,
                    messageResId = Res.string.connection_error
                )
            }
        }
    }
}
