/*
 * Drives the search screen by keeping one SearchState in a state flow and filling it from four
 * GitLab searches. Each kind is a SearchKind built from a search call, a next-page call and a pair
 * of read and write lambdas that map between its Results and its own fields of SearchState, so all
 * four share one search and paging logic. Typing restarts a debounce job that later calls
 * onSearch, which starts every kind's search. loadMore appends a further page only when a next URL
 * is known. Every change replaces the whole state value through copy.
 */
package com.commit451.gitlab.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.BodyWithPagination
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.User

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.StringResource

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error_issues
import zaltavex.composeapp.generated.resources.connection_error_merge_requests
import zaltavex.composeapp.generated.resources.connection_error_projects
import zaltavex.composeapp.generated.resources.connection_error_users
import zaltavex.composeapp.generated.resources.no_issues
import zaltavex.composeapp.generated.resources.no_merge_requests
import zaltavex.composeapp.generated.resources.no_projects
import zaltavex.composeapp.generated.resources.no_users_found

/**
 * Wait after the last keystroke before a search starts; each keystroke cancels the pending wait,
 * so quickly typing "abcd" starts one search, 400 ms after "d".
 */
private const val SEARCH_DEBOUNCE_MS = 400L

/**
 * Applied to the trimmed query, so " ab " becomes "ab" (2 characters) and search() returns without
 * a request.
 */
private const val SEARCH_MIN_LENGTH = 3

/**
 * Searches projects, users, issues and merge requests for one query. Typing searches once the
 * query has [SEARCH_MIN_LENGTH] characters and has not changed for [SEARCH_DEBOUNCE_MS]; each
 * kind pages on its own.
 */
@Inject
class SearchViewModel(
    private val gitLab: GitLabApi,
) : ViewModel() {

    /**
     * Only this class writes the state; uiState hands the screen a read-only view of it.
     */
    private val _uiState = MutableStateFlow(SearchState())
    val uiState: StateFlow<SearchState> = _uiState

    /**
     * Pending delayed search; replaced on every keystroke and cancelled by onClearQuery and
     * onSearch, so a delayed search cannot fire after a clear or a direct search.
     */
    private var debounceJob: Job? = null

    /**
     * read and write must name the same five project fields; pointing either at another kind's
     * fields would mix results between kinds.
     */
    private val projects = SearchKind(
        search = { gitLab.searchProjects(it) },
        nextPage = { gitLab.loadPaginatedList<List<Project>>(it) },
        read = { Results(searchProjects, isLoadingProjects, isLoadingMoreProjects, nextProjectsPageUrl, errorProjects) },
        write = {
            copy(
                searchProjects = it.items,
                isLoadingProjects = it.isLoading,
                isLoadingMoreProjects = it.isLoadingMore,
                nextProjectsPageUrl = it.nextPageUrl,
                errorProjects = it.error,
            )
        },
        emptyMessage = Res.string.no_projects,
        errorMessage = Res.string.connection_error_projects,
    )

    private val users = SearchKind(
        search = { gitLab.searchUsers(it) },
        nextPage = { gitLab.loadPaginatedList<List<User>>(it) },
        read = { Results(searchUsers, isLoadingUsers, isLoadingMoreUsers, nextUsersPageUrl, errorUsers) },
        write = {
            copy(
                searchUsers = it.items,
                isLoadingUsers = it.isLoading,
                isLoadingMoreUsers = it.isLoadingMore,
                nextUsersPageUrl = it.nextPageUrl,
                errorUsers = it.error,
            )
        },
        emptyMessage = Res.string.no_users_found,
        errorMessage = Res.string.connection_error_users,
    )

    private val issues = SearchKind(
        search = { gitLab.searchIssues(it) },
        nextPage = { gitLab.loadPaginatedList<List<Issue>>(it) },
        read = { Results(searchIssues, isLoadingIssues, isLoadingMoreIssues, nextIssuesPageUrl, errorIssues) },
        write = {
            copy(
                searchIssues = it.items,
                isLoadingIssues = it.isLoading,
                isLoadingMoreIssues = it.isLoadingMore,
                nextIssuesPageUrl = it.nextPageUrl,
                errorIssues = it.error,
            )
        },
        emptyMessage = Res.string.no_issues,
        errorMessage = Res.string.connection_error_issues,
    )

    private val mergeRequests = SearchKind(
        search = { gitLab.searchMergeRequests(it) },
        nextPage = { gitLab.loadPaginatedList<List<MergeRequest>>(it) },
        read = {
            Results(searchMergeRequests, isLoadingMergeRequests, isLoadingMoreMergeRequests, nextMergeRequestsPageUrl, errorMergeRequests)
        },
        write = {
            copy(
                searchMergeRequests = it.items,
                isLoadingMergeRequests = it.isLoading,
                isLoadingMoreMergeRequests = it.isLoadingMore,
                nextMergeRequestsPageUrl = it.nextPageUrl,
                errorMergeRequests = it.error,
            )
        },
        emptyMessage = Res.string.no_merge_requests,
        errorMessage = Res.string.connection_error_merge_requests,
    )

    /**
     * onSearch and onClearQuery walk this list, so each search launches its own coroutine and the
     * four requests run side by side.
     */
    private val kinds = listOf(projects, users, issues, mergeRequests)

    fun onQueryChanged(query: String) {
        // showClearButton follows the raw query, so whitespace alone still shows the button.
        _uiState.value = _uiState.value.copy(query = query, showClearButton = query.isNotEmpty())
        debounceJob?.cancel()
        // The delayed onSearch reads the query from the state rather than this parameter, so it
        // searches the latest text.
        debounceJob = viewModelScope.launch {
            delay(SEARCH_DEBOUNCE_MS)
            onSearch()
        }
    }

    fun onClearQuery() {
        debounceJob?.cancel()
        _uiState.value = _uiState.value.copy(query = "", showClearButton = false)
        // clear also cancels each kind's running request before emptying its fields.
        kinds.forEach { it.clear() }
    }

    /**
     * Searches every kind for the current query; a query shorter than [SEARCH_MIN_LENGTH] searches
     * nothing.
     */
    fun onSearch() {
        // Cancelling the debounce keeps a pending delayed search from repeating this one.
        debounceJob?.cancel()
        kinds.forEach { it.search() }
    }

    /**
     * Searches one kind for the current query, under the same minimum length rule.
     */
    fun searchProjects() = projects.search()

    fun searchUsers() = users.search()

    fun searchIssues() = issues.search()

    fun searchMergeRequests() = mergeRequests.search()

    /**
     * Does nothing when that kind has no next page or is already loading.
     */
    fun loadMoreProjects() = projects.loadMore()

    fun loadMoreUsers() = users.loadMore()

    fun loadMoreIssues() = issues.loadMore()

    fun loadMoreMergeRequests() = mergeRequests.loadMore()

    /**
     * One kind's slice of [SearchState].
     */
    private class Results<T>(
        val items: List<T>,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val nextPageUrl: String?,
        val error: StringResource?,
    )

    /**
     * The first page and the following pages of one kind. A new search cancels the kind's running
     * request, so a page of an older query is never appended to the new results.
     */
    private inner class SearchKind<T>(
        private val search: suspend (query: String) -> BodyWithPagination<List<T>>,
        private val nextPage: suspend (url: String) -> BodyWithPagination<List<T>>,
        private val read: SearchState.() -> Results<T>,
        private val write: SearchState.(Results<T>) -> SearchState,
        private val emptyMessage: StringResource,
        private val errorMessage: StringResource,
    ) {
        // Request in flight for this kind, a first search or a further page; search cancels it,
        // while loadMore only replaces the reference.
        private var job: Job? = null

        // Reads this kind's fields afresh on every call, so code after a suspension sees changes
        // made meanwhile.
        private fun current(): Results<T> = _uiState.value.read()

        private fun update(results: Results<T>) {
            _uiState.value = _uiState.value.write(results)
        }

        fun clear() {
            job?.cancel()
            update(Results(emptyList(), false, false, null, null))
        }

        fun search() {
            val query = _uiState.value.query.trim()
            if (query.length < SEARCH_MIN_LENGTH) return
            job?.cancel()
            // Old items stay visible while loading; the next URL and error are dropped so loadMore
            // cannot page the old query and no old message shows.
            update(Results(current().items, true, false, null, null))
            job = viewModelScope.launch {
                try {
                    val result = search(query)
                    // An empty first page stores the kind's empty message in error, such as
                    // no_projects for projects; a null next link means there is no further page.
                    update(
                        Results(
                            items = result.body,
                            isLoading = false,
                            isLoadingMore = false,
                            nextPageUrl = result.paginationData.next,
                            error = if (result.body.isEmpty()) emptyMessage else null,
                        )
                    )
                } catch (e: CancellationException) {
                    // Rethrown so cancellation by a newer search or a clear is not turned into the
                    // connection error.
                    throw e
                } catch (e: Exception) {
                    Logger.e(e) { "Search failed" }
                    // A failed search empties the list and shows the kind's connection error.
                    update(Results(emptyList(), false, false, null, errorMessage))
                }
            }
        }

        fun loadMore() {
            val state = current()
            val url = state.nextPageUrl ?: return
            // One request per kind: while a first search or another page is loading, a second one
            // is refused.
            if (state.isLoading || state.isLoadingMore) return
            // The URL stays set during the load, so the state still shows a further page.
            update(Results(state.items, false, true, url, null))
            job = viewModelScope.launch {
                try {
                    val result = nextPage(url)
                    // Appends to the items as they are when the response arrives, so 20 shown plus
                    // 20 received gives 40, and takes the new next link.
                    update(Results(current().items + result.body, false, false, result.paginationData.next, null))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Logger.e(e) { "Loading more search results failed" }
                    // A failed page keeps the items and restores the same URL with no error, so
                    // calling loadMore again retries that page.
                    update(Results(current().items, false, false, url, null))
                }
            }
        }
    }
}
