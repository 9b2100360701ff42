/*
 * Loads a project's wiki page list into ProjectWikiState. loadWikiPages fetches the first page
 * directly and replaces the list. loadMoreWikiPages hands the stored next-page URL to
 * PaginationHelper, whose callbacks append pages and set isLoadingMore.
 */
package com.commit451.gitlab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Wiki
import com.commit451.gitlab.util.PaginationHelper
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Inject
class ProjectWikiViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectWikiState())
    val uiState: StateFlow<ProjectWikiState> = _uiState

    private val initOnce = InitOnce()
    private var projectId: Long = 0

    /**
     * Each callback writes into _uiState. onPageLoaded appends, so pages from later loads follow
     * the first page in order.
     */
    private val pagination = PaginationHelper<Wiki>(
        scope = viewModelScope,
        tag = "ProjectWikiViewModel",
        fetchPage = { url -> gitLab.loadPaginatedList(url) },
        onLoadingMore = { _uiState.value = _uiState.value.copy(isLoadingMore = true) },
        onPageLoaded = { items, nextPageUrl ->
            _uiState.value = _uiState.value.copy(
                pages = _uiState.value.pages + items,
                isLoadingMore = false,
                nextPageUrl = nextPageUrl
            )
        },
        onError = { _uiState.value = _uiState.value.copy(isLoadingMore = false) }
    )

    fun initialize(projectId: Long) {
        initOnce {
            this.projectId = projectId
            loadWikiPages()
        }
    }

    fun loadWikiPages() {
        // isLoading is set before the coroutine starts, so the flag is already on when this method
        // returns.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val response = gitLab.getWikiPages(projectId)
                // The first page replaces the list instead of appending, so calling this again
                // starts over.
                _uiState.value = _uiState.value.copy(
                    pages = response.body,
                    isLoading = false,
                    nextPageUrl = response.paginationData.next
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load wiki pages" }
                // On failure the list is emptied and nextPageUrl is set to null, so no stale URL
                // is left for loadMoreWikiPages.
                _uiState.value = _uiState.value.copy(pages = emptyList(), isLoading = false, nextPageUrl = null)
            }
        }
    }

    fun loadMoreWikiPages() {
        // The URL is read at call time, and it is null until a first page with a next link has
        // loaded.
        pagination.loadMore(_uiState.value.nextPageUrl)
    }
}
