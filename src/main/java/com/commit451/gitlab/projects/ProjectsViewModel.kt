/*
 * Holds the state for a three-tab project list (all, the user's own, starred) and fills each tab
 * from the GitLab API. Each tab follows the same path: a load method replaces that tab's list and
 * stores its next-page URL, and a loadMore method hands that URL to the tab's PaginationHelper,
 * whose callbacks append items and store the following URL. Every writer updates one shared state
 * flow through copy, so each change keeps the fields owned by the other tabs. initialize wraps the
 * three first loads in InitOnce, and later refreshes call the load methods directly.
 */
package com.commit451.gitlab.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.util.PaginationHelper

import dev.zacsweers.metro.Inject

import io.ktor.util.reflect.typeInfo

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error_projects
import zaltavex.composeapp.generated.resources.no_projects

/**
 * ViewModel for the projects screen, managing three tabs:
 * - All projects
 * - My projects
 * - Starred projects
 */
@Inject
class ProjectsViewModel(
    val gitLab: GitLabApi
) : ViewModel() {

    /**
     * Single mutable source for all three tabs; each update reads the current value and copies it,
     * so concurrent tab loads only touch their own fields.
     */
    private val _uiState = MutableStateFlow(ProjectsState())

    /**
     * Read-only view handed to the UI so only this class can change the state.
     */
    val uiState: StateFlow<ProjectsState> = _uiState

    // Pagination helpers — one per tab
    private val allProjectsPagination = PaginationHelper<Project>(
        scope = viewModelScope,
        tag = "ProjectsViewModel/all",
        fetchPage = { nextPage ->
            gitLab.loadPaginatedList<List<Project>>(
                nextPage = nextPage,
                typeInfo = typeInfo<List<Project>>()
            )
        },
        onLoadingMore = {
            _uiState.value = _uiState.value.copy(isLoadingMoreAll = true)
        },
        onPageLoaded = { newItems, nextPageUrl ->
            _uiState.value = _uiState.value.copy(
                allProjects = _uiState.value.allProjects + newItems,
                isLoadingMoreAll = false,
                nextPageUrlAll = nextPageUrl
            )
        },
        onError = {
            _uiState.value = _uiState.value.copy(isLoadingMoreAll = false)
        }
    )

    /**
     * Same shape as the all-projects helper but writes only the Mine fields; a loaded page is
     * appended, so 20 items plus a page of 20 gives 40.
     */
    private val myProjectsPagination = PaginationHelper<Project>(
        scope = viewModelScope,
        tag = "ProjectsViewModel/mine",
        fetchPage = { nextPage ->
            gitLab.loadPaginatedList<List<Project>>(
                nextPage = nextPage,
                typeInfo = typeInfo<List<Project>>()
            )
        },
        onLoadingMore = {
            _uiState.value = _uiState.value.copy(isLoadingMoreMine = true)
        },
        onPageLoaded = { newItems, nextPageUrl ->
            _uiState.value = _uiState.value.copy(
                myProjects = _uiState.value.myProjects + newItems,
                isLoadingMoreMine = false,
                nextPageUrlMine = nextPageUrl
            )
        },
        onError = {
            _uiState.value = _uiState.value.copy(isLoadingMoreMine = false)
        }
    )

    /**
     * Writes only the Starred fields, so paging this tab never disturbs the other two lists.
     */
    private val starredProjectsPagination = PaginationHelper<Project>(
        scope = viewModelScope,
        tag = "ProjectsViewModel/starred",
        fetchPage = { nextPage ->
            gitLab.loadPaginatedList<List<Project>>(
                nextPage = nextPage,
                typeInfo = typeInfo<List<Project>>()
            )
        },
        onLoadingMore = {
            _uiState.value = _uiState.value.copy(isLoadingMoreStarred = true)
        },
        onPageLoaded = { newItems, nextPageUrl ->
            _uiState.value = _uiState.value.copy(
                starredProjects = _uiState.value.starredProjects + newItems,
                isLoadingMoreStarred = false,
                nextPageUrlStarred = nextPageUrl
            )
        },
        onError = {
            _uiState.value = _uiState.value.copy(isLoadingMoreStarred = false)
        }
    )

    /**
     * Guards initialize so the block passed to it is routed through InitOnce rather than run on
     * every call.
     */
    private val initOnce = InitOnce()

    fun initialize() {
        initOnce {
            // Set before the loads start; each load then sets its own loading flag synchronously
            // before launching its request.
            _uiState.value = _uiState.value.copy(isInitializing = true)
            // Each load launches its own coroutine, so the three requests run concurrently and may
            // finish in any order.
            loadAllProjects()
            loadMyProjects()
            loadStarredProjects()
        }
    }

    fun loadAllProjects() {
        // Set synchronously before launch so the tab shows loading at once and an earlier message
        // is cleared.
        _uiState.value = _uiState.value.copy(isLoadingAll = true, allMessage = null)
        viewModelScope.launch {
            try {
                val response = gitLab.getAllProjects()
                // Replaces the list instead of appending, so a reload starts again from the first
                // page; the stored next URL feeds loadMoreAllProjects, and an empty body shows the
                // no_projects message.
                _uiState.value = _uiState.value.copy(
                    allProjects = response.body,
                    isLoadingAll = false,
                    nextPageUrlAll = response.paginationData.next,
                    allMessage = if (response.body.isEmpty()) Res.string.no_projects else null
                )
            } catch (e: Exception) {
                // On any Exception the list is emptied and the connection error shown;
                // nextPageUrlAll is not touched by this copy.
                Logger.e(e) { "Failed to load all projects" }
                _uiState.value = _uiState.value.copy(
                    allProjects = emptyList(),
                    isLoadingAll = false,
                    allMessage = Res.string.connection_error_projects
                )
            }
        }
    }

    fun loadMyProjects() {
        _uiState.value = _uiState.value.copy(isLoadingMine = true, mineMessage = null)
        viewModelScope.launch {
            try {
                // With no username there is no request: the tab shows that there are no projects.
                val username = gitLab.account.username ?: return@launch run {
                    // run yields Unit for return@launch, ending the coroutine after only the flag
                    // and message change; the list and next URL stay as they were.
                    _uiState.value = _uiState.value.copy(isLoadingMine = false, mineMessage = Res.string.no_projects)
                }
                // The request is made only with a non-null username from the account.
                val response = gitLab.getMyProjects(username)
                _uiState.value = _uiState.value.copy(
                    myProjects = response.body,
                    isLoadingMine = false,
                    nextPageUrlMine = response.paginationData.next,
                    mineMessage = if (response.body.isEmpty()) Res.string.no_projects else null
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load my projects" }
                _uiState.value = _uiState.value.copy(
                    myProjects = emptyList(),
                    isLoadingMine = false,
                    mineMessage = Res.string.connection_error_projects
                )
            }
        }
    }

    fun loadStarredProjects() {
        _uiState.value = _uiState.value.copy(isLoadingStarred = true, starredMessage = null)
        viewModelScope.launch {
            try {
                // Same replace-then-store-next-URL pattern as the other tabs, writing only starred
                // fields.
                val response = gitLab.getStarredProjects()
                _uiState.value = _uiState.value.copy(
                    starredProjects = response.body,
                    isLoadingStarred = false,
                    nextPageUrlStarred = response.paginationData.next,
                    starredMessage = if (response.body.isEmpty()) Res.string.no_projects else null
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load starred projects" }
                _uiState.value = _uiState.value.copy(
                    starredProjects = emptyList(),
                    isLoadingStarred = false,
                    starredMessage = Res.string.connection_error_projects
                )
            }
        }
    }

    fun loadMoreAllProjects() {
        // Passes the URL saved by the last first-page load or page callback, so paging continues
        // from where that tab stopped.
        allProjectsPagination.loadMore(_uiState.value.nextPageUrlAll)
    }

    fun loadMoreMyProjects() {
        myProjectsPagination.loadMore(_uiState.value.nextPageUrlMine)
    }

    fun loadMoreStarredProjects() {
        starredProjectsPagination.loadMore(_uiState.value.nextPageUrlStarred)
    }
}
