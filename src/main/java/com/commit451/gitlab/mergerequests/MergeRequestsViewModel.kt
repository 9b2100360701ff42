/*
 * Holds the merge request screen's state in a StateFlow and changes it only by copying
 * MergeRequestsState. initialize applies an optional starting filter and starts the first load,
 * and selectFilter reloads when the filter changes. loadMergeRequests fetches the first page for
 * the selected filter's scope and state, replacing the list. loadMore passes the stored next-page
 * URL to the pagination helper, whose callbacks append the items and store the following URL.
 */
package com.commit451.gitlab.mergerequests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.util.PaginationHelper
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error_merge_requests
import zaltavex.composeapp.generated.resources.no_merge_requests

@Inject
class MergeRequestsViewModel(
    val gitLab: GitLabApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MergeRequestsState())
    /**
     * Read-only view of the same flow, so only this class can change the state.
     */
    val uiState: StateFlow<MergeRequestsState> = _uiState

    /**
     * onPageLoaded appends to the current list, so it depends on loadMergeRequests having already
     * stored the first page and its nextPageUrl.
     */
    private val pagination = PaginationHelper<MergeRequest>(
        viewModelScope,
        "MergeRequestsViewModel",
        fetchPage = { url ->
            gitLab.loadPaginatedList<List<MergeRequest>>(url)
        },
        onLoadingMore = {
            _uiState.value = _uiState.value.copy(isLoadingMore = true)
        },
        onPageLoaded = { items, next ->
            _uiState.value = _uiState.value.copy(
                mergeRequests = _uiState.value.mergeRequests + items,
                isLoadingMore = false,
                nextPageUrl = next,
            )
        },
        onError = {
            _uiState.value = _uiState.value.copy(isLoadingMore = false)
        },
    )

    fun loadMore() {
        // Reads nextPageUrl at call time; the first-page load sets it from the response's
        // pagination data.
        pagination.loadMore(_uiState.value.nextPageUrl)
    }

    private val initOnce = InitOnce()

    /**
     * Holds the latest first-page load; only loadMergeRequests assigns it.
     */
    private var loadJob: Job? = null

    fun initialize(initialFilter: MergeRequestFilter? = null) {
        initOnce {
            if (initialFilter != null) {
                // A null initialFilter keeps the default REVIEW filter from MergeRequestsState.
                _uiState.value = _uiState.value.copy(initialized = true, selectedFilter = initialFilter)
            } else {
                _uiState.value = _uiState.value.copy(initialized = true)
            }
            loadMergeRequests()
        }
    }

    fun selectFilter(filter: MergeRequestFilter) {
        // Picking the filter already shown returns here, so it triggers no reload and keeps the
        // current list.
        if (_uiState.value.selectedFilter == filter) return
        _uiState.value = _uiState.value.copy(selectedFilter = filter)
        loadMergeRequests()
    }

    fun loadMergeRequests() {
        // Clears any earlier error and marks the first-page load as running before the fetch
        // starts.
        _uiState.value = _uiState.value.copy(isLoading = true, error = null)
        // Read before launching, so the request uses the filter selected at call time. A load still
        // running for an earlier filter is cancelled, so its late answer cannot replace this one.
        val selectedFilter = _uiState.value.selectedFilter
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val result = gitLab.getGlobalMergeRequests(
                    scope = selectedFilter.scope,
                    state = selectedFilter.state
                )
                // An empty first page still sets isLoading to false but fills error with
                // no_merge_requests, so zero results shows that message instead of a list.
                _uiState.value = _uiState.value.copy(
                    mergeRequests = result.body,
                    isLoading = false,
                    nextPageUrl = result.paginationData.next,
                    error = if (result.body.isEmpty()) Res.string.no_merge_requests else null
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancellation, by a newer load or by the scope, is not caught
                // below and reported as a connection error.
                throw e
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load merge requests" }
                // Any other failure empties the list and sets the connection error message.
                _uiState.value = _uiState.value.copy(
                    mergeRequests = emptyList(),
                    isLoading = false,
                    error = Res.string.connection_error_merge_requests
                )
            }
        }
    }
}
