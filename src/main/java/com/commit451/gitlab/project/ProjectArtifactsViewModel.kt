/*
 * Holds the state for a screen that lists a project's jobs with artifacts, and runs the network
 * calls that load, page, download and delete them. initialize stores the project id, loads the
 * project details in a separate coroutine and fetches the first page of jobs. loadMoreArtifacts
 * then passes the next-page URL kept in the state to a pagination helper, whose callbacks append
 * further filtered jobs. Each action writes a new copy of one state flow. Download and delete
 * results appear as a snackbar message that the screen clears with onSnackbarConsumed.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.util.PaginationHelper
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Inject
class ProjectArtifactsViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    companion object {
        private const val TAG = "ProjectArtifactsViewModel"
    }

    /**
     * Stays 0 until initialize runs, so the load, download and delete calls must come after it or
     * they send project id 0.
     */
    private var projectId: Long = 0L

    private val _uiState = MutableStateFlow(ProjectArtifactsState())
    val uiState: StateFlow<ProjectArtifactsState> = _uiState

    private val initOnce = InitOnce()

    /**
     * Each loaded page is filtered like the first. A page of 20 jobs where 3 have non-empty
     * artifact files adds 3 rows. On an error only the loading-more flag is cleared, so the list
     * already shown is kept.
     */
    private val artifactsPagination = PaginationHelper<Build>(
        scope = viewModelScope,
        tag = TAG,
        fetchPage = { url -> gitLab.loadPaginatedList(url) },
        onLoadingMore = {
            _uiState.value = _uiState.value.copy(isLoadingMore = true)
        },
        onPageLoaded = { items, nextUrl ->
            val artifactsWithFiles = items.filter { it.artifactsFile?.size ?: 0 > 0 }
            _uiState.value = _uiState.value.copy(
                artifacts = _uiState.value.artifacts + artifactsWithFiles,
                nextPageUrl = nextUrl,
                isLoadingMore = false
            )
        },
        onError = {
            _uiState.value = _uiState.value.copy(isLoadingMore = false)
        }
    )

    fun initialize(projectId: Long) {
        initOnce {
            this.projectId = projectId
            // The project is fetched in its own coroutine, so if it fails, the failure is only
            // logged and the artifacts still load.
            viewModelScope.launch {
                try {
                    val project = gitLab.getProject(projectId.toString())
                    _uiState.value = _uiState.value.copy(project = project)
                } catch (e: Exception) {
                    Logger.e(e) { "Failed to load project for artifacts" }
                }
            }
            loadArtifacts()
        }
    }

    fun loadArtifacts() {
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                // Replaces the list instead of appending to it, so calling this again acts as a
                // refresh. The next-page URL from the response seeds later loadMoreArtifacts
                // calls.
                val pagination = gitLab.getBuilds(projectId, null)
                // A job with no artifactsFile counts as size 0 and is dropped, the same as an
                // empty file.
                val artifacts = pagination.body.filter { it.artifactsFile?.size ?: 0 > 0 }
                _uiState.value = _uiState.value.copy(
                    artifacts = artifacts,
                    nextPageUrl = pagination.paginationData.next,
                    isLoading = false
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load artifacts" }
                // On failure the list and next-page URL are cleared, so neither a stale list nor a
                // page link into it remains.
                _uiState.value = _uiState.value.copy(isLoading = false, artifacts = emptyList(), nextPageUrl = null)
            }
        }
    }

    fun loadMoreArtifacts() {
        // Reads the URL that the last first-page load or page callback stored in the state.
        artifactsPagination.loadMore(_uiState.value.nextPageUrl)
    }

    /**
     * Fetches the job's artifacts archive and saves it under its file name in the Downloads folder.
     */
    fun downloadArtifacts(build: Build, successMessage: String, failureMessage: String) {
        viewModelScope.launch {
            try {
                val bytes = gitLab.getJobArtifacts(projectId, build.id)
                // Falls back to "artifacts.zip" when the name is null or empty.
                val fileName = build.artifactsFile?.fileName?.takeIf { it.isNotEmpty() } ?: "artifacts.zip"
                // The file write runs on the IO dispatcher so that the disk work stays off the
                // main thread.
                withContext(Dispatchers.IO) { saveToDownloads(fileName, bytes) }
                _uiState.value = _uiState.value.copy(snackbarMessage = successMessage)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to download artifacts" }
                _uiState.value = _uiState.value.copy(snackbarMessage = failureMessage)
            }
        }
    }

    fun deleteArtifacts(build: Build, successMessage: String, failureMessage: String) {
        viewModelScope.launch {
            try {
                gitLab.deleteJobArtifacts(projectId, build.id)
                // Remove the deleted build from the list
                _uiState.value = _uiState.value.copy(
                    artifacts = _uiState.value.artifacts.filter { it.id != build.id },
                    snackbarMessage = successMessage
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to delete artifacts" }
                _uiState.value = _uiState.value.copy(snackbarMessage = failureMessage)
            }
        }
    }

    fun deleteAllProjectArtifacts(successMessage: String, failureMessage: String) {
        viewModelScope.launch {
            try {
                gitLab.deleteAllProjectArtifacts(projectId)
                // Clearing nextPageUrl drops the link to pages of jobs whose artifacts are now
                // gone.
                _uiState.value = _uiState.value.copy(
                    artifacts = emptyList(),
                    nextPageUrl = null,
                    snackbarMessage = successMessage
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to delete all project artifacts" }
                _uiState.value = _uiState.value.copy(snackbarMessage = failureMessage)
            }
        }
    }

    /**
     * Should be called once the message is shown, so that later state emissions do not show it
     * again.
     */
    fun onSnackbarConsumed() {
        _uiState.value = _uiState.value.copy(snackbarMessage = null)
    }
}
