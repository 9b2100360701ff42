/*
 * Loads one commit and then its diff, publishing each step through a read-only state flow.
 * initialize fetches the commit, stores it in the state and passes the requested sha to loadData,
 * which fetches the diff. onRefresh reuses the stored commit's id. projectId is set in initialize
 * and read by every diff request, so a refresh only works after the commit has loaded.
 */
package com.commit451.gitlab.diff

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
class DiffViewModel(
    val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(DiffState())
    val uiState: StateFlow<DiffState> = _uiState

    private var projectId: Long = 0L
    private val initOnce = InitOnce()

    fun initialize(projectId: Long, commitSha: String) {
        initOnce {
            this.projectId = projectId
            viewModelScope.launch {
                try {
                    val commit = gitLab.getCommit(projectId, commitSha)
                    _uiState.value = _uiState.value.copy(commit = commit)
                    loadData(commitSha)
                } catch (error: Exception) {
                    Logger.e(error) { "Failed to load commit details" }
                    _uiState.value =
                        _uiState.value.copy(isLoading = false, error = Res.string.connection_error)
                }
            }
        }
    }

    fun onRefresh() {
        // Does nothing until the commit has loaded, because commit stays null before then.
        _uiState.value.commit?.id?.let { loadData(it) }
    }

    private fun loadData(commitId: String) {
        // Loading is shown and any old error is cleared before the request starts, so the UI
        // changes at once.
        _uiState.value = _uiState.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            try {
                val diffs = gitLab.getCommitDiff(projectId, commitId)
                _uiState.value = _uiState.value.copy(diffs = diffs, isLoading = false, error = null)
            } catch (error: Exception) {
                Logger.e(error) { "Failed to load commit diff" }
                _uiState.value =
                    _uiState.value.copy(isLoading = false, error = Res.string.connection_error)
            }
        }
    }
}
