/*
 * Holds the commit list for one project branch and publishes it to the screen as a state flow.
 * `initialize` stores the project and branch once, loads the first page, and then reloads whenever
 * another screen picks a ref. `loadCommits` replaces the list with a fresh first page.
 * `loadMoreCommits` appends later pages through the pagination helper, using the next-page URL
 * kept in state. Both paths write the same state object but use separate loading flags.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.model.api.RepositoryCommit
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder
import com.commit451.gitlab.util.PaginationHelper

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Inject
class ProjectCommitsViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectCommitsState())
    val uiState: StateFlow<ProjectCommitsState> = _uiState
    private val initOnce = InitOnce()
    /**
     * Stay at 0 and "" until `initialize` runs; `loadCommits` reads these fields directly, not the
     * state.
     */
    private var projectId: Long = 0
    private var branchName: String = ""
    private var loadJob: Job? = null

    /**
     * Later pages are appended to whatever list the state holds now, and a failed page only clears
     * `isLoadingMore`, so commits already shown are kept.
     */
    private val commitsPagination = PaginationHelper<RepositoryCommit>(
        scope = viewModelScope,
        tag = "ProjectCommitsViewModel",
        fetchPage = { url -> gitLab.loadPaginatedList<List<RepositoryCommit>>(url) },
        onLoadingMore = { _uiState.value = _uiState.value.copy(isLoadingMore = true) },
        onPageLoaded = { items, nextPageUrl ->
            _uiState.value = _uiState.value.copy(
                commits = _uiState.value.commits + items,
                isLoadingMore = false,
                nextPageUrl = nextPageUrl
            )
        },
        onError = { _uiState.value = _uiState.value.copy(isLoadingMore = false) }
    )

    fun initialize(projectId: Long, branchName: String) {
        // Repeated calls, such as after a configuration change, neither reload nor add a second
        // collector of navigation results.
        initOnce {
            this.projectId = projectId
            this.branchName = branchName
            _uiState.value = _uiState.value.copy(
                ref = Ref(0, branchName)
            )

            loadCommits()

            // Switch branches when a ref is picked on another screen
            viewModelScope.launch {
                NavigationResultHolder.results.collect { result ->
                    when (result) {
                        is NavigationResult.RefSelected -> {
                            // Refs without a name are ignored, since `switchRef` would turn them
                            // into an empty branch name.
                            if (result.ref.ref != null) {
                                switchRef(result.ref)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    fun switchRef(ref: Ref) {
        // The new name must be stored before `loadCommits`, which reads `branchName` when its
        // request starts.
        this.branchName = ref.ref ?: ""
        _uiState.value = _uiState.value.copy(ref = ref)
        loadCommits()
    }

    fun loadCommits() {
        // Set synchronously, so the loading state shows before the request starts. A first page
        // still loading for an earlier ref is cancelled, so it cannot replace this one.
        _uiState.value = _uiState.value.copy(isLoading = true)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val paginatedResponse = gitLab.getCommits(projectId, branchName)
                _uiState.value = _uiState
                    .value
                    .copy(
                        commits = paginatedResponse.body,
                        isLoading = false,
                        nextPageUrl = paginatedResponse.paginationData.next
                    )
            } catch (e: CancellationException) {
                // Rethrown so a load cancelled by a newer ref is not logged or treated as a
                // failure that empties the list.
                throw e
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load commits" }
                // With `nextPageUrl` null, `loadMoreCommits` has no following page to request for
                // the failed ref.
                _uiState.value = _uiState.value.copy(
                    commits = emptyList(), // Clear on error
                    isLoading = false,
                    nextPageUrl = null
                )
            }
        }
    }

    fun loadMoreCommits() {
        // The URL was set by the last first-page load or appended page, whichever finished last.
        val nextPageUrl = _uiState.value.nextPageUrl
        commitsPagination.loadMore(nextPageUrl)
    }
}
