/*
 * Keeps the state for picking a branch or tag of one project in a single StateFlow, and every
 * update replaces it with a changed copy. Initialization sets the project and the starting
 * selection, then starts the branch and tag loads in separate coroutines. Branch pages after the
 * first go through a pagination helper that appends them, using the next-page URL saved by the
 * first load. Tags come from one request with no paging. Both loads return at once while the
 * project id is -1.
 */
package com.commit451.gitlab.pickbranchortag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.model.api.Branch
import com.commit451.gitlab.util.PaginationHelper

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.no_branches
import zaltavex.composeapp.generated.resources.no_tags

@Inject
class PickBranchOrTagViewModel(
    val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(PickBranchOrTagState())
    val uiState: StateFlow<PickBranchOrTagState> = _uiState

    /**
     * Each further page is appended to the current branches, and the next-page URL it returns is
     * stored. On error only the loading-more flag is cleared, so the list and the URL stay as they
     * were.
     */
    private val branchesPagination: PaginationHelper<Branch> = PaginationHelper(
        scope = viewModelScope,
        tag = "PickBranchOrTagViewModel/branches",
        fetchPage = { url -> gitLab.getBranchesByUrl(url) },
        onLoadingMore = {
            _uiState.value = _uiState.value.copy(isLoadingMoreBranches = true)
        },
        onPageLoaded = { items, nextPageUrl ->
            _uiState.value = _uiState.value.copy(
                isLoadingMoreBranches = false,
                branches = _uiState.value.branches + items,
                nextBranchesPageUrl = nextPageUrl,
            )
        },
        onError = {
            _uiState.value = _uiState.value.copy(isLoadingMoreBranches = false)
        },
    )

    private val initOnce = InitOnce()

    /**
     * @param currentRef The currently selected ref, or null if nothing is selected yet.
     */
    fun initialize(projectId: Long, currentRef: Ref?) {
        initOnce {
            // The second argument is 0 when there is no current ref or its type is 0, and 1 for
            // any other type; for example, a ref of type 2 also gives 1.
            _uiState.value = PickBranchOrTagState(
                projectId,
                if (currentRef != null && currentRef.type != 0) 1 else 0,
            )
            loadBranches()
            loadTags()
        }
    }

    fun loadBranches() {
        val projectId = _uiState.value.projectId
        if (projectId == -1L) return
        // The old message is cleared before the request, so a previous error or empty notice is
        // not shown while loading.
        _uiState.value = _uiState.value.copy(isLoadingBranches = true, branchesMessage = null)
        viewModelScope.launch {
            try {
                val pagination = gitLab.getBranches(projectId)
                // The first page replaces the list rather than appending, so calling this again
                // restarts paging from the beginning.
                _uiState.value = _uiState.value.copy(
                    branches = pagination.body,
                    isLoadingBranches = false,
                    nextBranchesPageUrl = pagination.paginationData.next,
                    branchesMessage = if (pagination.body.isEmpty()) Res.string.no_branches else null,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load branches" }
                _uiState.value = _uiState.value.copy(
                    branches = emptyList(),
                    isLoadingBranches = false,
                    branchesMessage = Res.string.connection_error,
                )
            }
        }
    }

    fun loadTags() {
        val projectId = _uiState.value.projectId
        if (projectId == -1L) return
        _uiState.value = _uiState.value.copy(isLoadingTags = true, tagsMessage = null)
        viewModelScope.launch {
            try {
                val tags = gitLab.getTags(projectId)
                // Tags replace the list in full; an empty result sets the no-tags message, while a
                // failure sets the connection error.
                _uiState.value = _uiState.value.copy(
                    tags = tags,
                    isLoadingTags = false,
                    tagsMessage = if (tags.isEmpty()) Res.string.no_tags else null,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load tags" }
                _uiState.value = _uiState.value.copy(
                    tags = emptyList(),
                    isLoadingTags = false,
                    tagsMessage = Res.string.connection_error,
                )
            }
        }
    }

    fun loadMoreBranches() {
        // Passes the next-page URL stored by the last branch load.
        branchesPagination.loadMore(_uiState.value.nextBranchesPageUrl)
    }
}
