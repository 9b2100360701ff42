/*
 * Fetches one wiki page by project id and slug and exposes it to the screen as a
 * ProjectWikiPageState StateFlow; initialize wraps the load in InitOnce.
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
class ProjectWikiPageViewModel(
    private val gitLab: GitLabApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectWikiPageState())
    val uiState: StateFlow<ProjectWikiPageState> = _uiState

    private val initOnce = InitOnce()

    fun initialize(projectId: Long, slug: String) {
        initOnce {
            loadPage(projectId, slug)
        }
    }

    private fun loadPage(projectId: Long, slug: String) {
        // The flag is set synchronously before the coroutine starts, so observers see the spinner
        // right after initialize.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val page = gitLab.getWikiPage(projectId, slug)
                _uiState.value = _uiState.value.copy(page = page, isLoading = false)
            } catch (e: Exception) {
                Logger.e("Failed to load wiki page: $slug", e)
                // On any exception the error is only logged and the spinner cleared, and the page
                // field stays untouched.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }
}
