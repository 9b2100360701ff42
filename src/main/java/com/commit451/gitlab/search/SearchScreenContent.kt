/*
 * Renders a search screen with a query field in the top bar and a tab row over a horizontal pager.
 * The tab row and the pager share one pagerState, so a swipe moves the tab indicator and a tab tap
 * scrolls the pager. Each page hands one result kind's slice of SearchState (flags, next-page URL,
 * error and rows) to ResultList. ResultList picks a spinner, an error with retry, or the lazy
 * list, and runs that kind's load-more collector against a reachedEnd state derived from the
 * list's scroll position. The item composables at the end draw single result rows. Issues and
 * merge requests share one title-and-subtitle layout.
 */
package com.commit451.gitlab.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.EmptyState
import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.User
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.ic_close_24dp
import zaltavex.composeapp.generated.resources.ic_empty_search
import zaltavex.composeapp.generated.resources.search_hint
import zaltavex.composeapp.generated.resources.search_tabs

/**
 * A query field in the top bar and one tab per result kind (the `search_tabs` order: projects,
 * users, issues, merge requests); each tab pages at the end of its list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchScreenContent(
    uiState: SearchState,
    onQueryChanged: (String) -> Unit,
    onClearQuery: () -> Unit,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    searchProjects: () -> Unit,
    searchUsers: () -> Unit,
    searchIssues: () -> Unit,
    searchMergeRequests: () -> Unit,
    loadMoreProjects: () -> Unit,
    loadMoreUsers: () -> Unit,
    loadMoreIssues: () -> Unit,
    loadMoreMergeRequests: () -> Unit,
    onOpenProject: (Project) -> Unit,
    onOpenUser: (User) -> Unit,
    onOpenIssue: (Issue) -> Unit,
    onOpenMergeRequest: (MergeRequest) -> Unit,
) {
    // The tab titles come from a string array, so their count and order set how many pages exist
    // and which list each page shows.
    val tabs = stringArrayResource(Res.array.search_tabs)
    // The page count is read through a lambda, so it follows the array size rather than a fixed
    // number.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // Scrolls started by tab taps run in this composition-bound scope and are cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()

    // The Scaffold's padding is applied to the tab column below, so the tabs start under the top
    // bar instead of behind it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TextField(
                        value = uiState.query,
                        onValueChange = onQueryChanged,
                        placeholder = { Text(stringResource(Res.string.search_hint)) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                        ),
                        modifier = Modifier.fillMaxWidth(),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back arrow reuses the close action string as its accessibility
                        // label.
                        Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
                    }
                },
                actions = {
                    if (uiState.showClearButton) {
                        // The clear button exists only while uiState.showClearButton is true. What
                        // clearing resets is up to onClearQuery.
                        IconButton(onClick = onClearQuery) {
                            // This uses a different close string from the back button, so the two
                            // icons can carry different labels.
                            Icon(painterResource(Res.drawable.ic_close_24dp), stringResource(Res.string.close))
                        }
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // currentPage changes while a drag is still in progress, so the indicator tracks a
            // swipe before it settles.
            PrimaryTabRow(selectedTabIndex = pagerState.currentPage) {
                // Each title's position in the array is the page index that its tap scrolls to.
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { scrollSearchTabToPage(pagerState, index) } },
                        text = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    )
                }
            }
            // Pages 0, 1 and 2 map to projects, users and issues. Every other index, 3 or more,
            // falls to the else branch and shows the merge-request list.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                when (page) {
                    // Every ResultList call gets the same five values from one result kind:
                    // loading, loading more, next page URL, emptiness and error. Mixing kinds
                    // would show one tab's spinner over another tab's rows.
                    0 -> ResultList(
                        isLoading = uiState.isLoadingProjects,
                        isLoadingMore = uiState.isLoadingMoreProjects,
                        nextPageUrl = uiState.nextProjectsPageUrl,
                        isEmpty = uiState.searchProjects.isEmpty(),
                        error = uiState.errorProjects,
                        onRetry = searchProjects,
                        collectLoadMore = { reachedEnd ->
                            collectSearchProjectsReachedEnd(
                                reachedEnd,
                                uiState.isLoadingProjects,
                                uiState.isLoadingMoreProjects,
                                uiState.nextProjectsPageUrl,
                                loadMoreProjects,
                            )
                        },
                    ) {
                        // No key is given, so rows are tracked by position. A refreshed result
                        // list reuses row state by index, not by project.
                        items(uiState.searchProjects.size) { index ->
                            SearchProjectsListItem(index, uiState.searchProjects, onOpenProject)
                        }
                    }
                    // The users tab follows the same pattern, with the users flags, the users
                    // retry callback and loadMoreUsers.
                    1 -> ResultList(
                        isLoading = uiState.isLoadingUsers,
                        isLoadingMore = uiState.isLoadingMoreUsers,
                        nextPageUrl = uiState.nextUsersPageUrl,
                        isEmpty = uiState.searchUsers.isEmpty(),
                        error = uiState.errorUsers,
                        onRetry = searchUsers,
                        collectLoadMore = { reachedEnd ->
                            collectSearchUsersReachedEnd(
                                reachedEnd,
                                uiState.isLoadingUsers,
                                uiState.isLoadingMoreUsers,
                                uiState.nextUsersPageUrl,
                                loadMoreUsers,
                            )
                        },
                    ) {
                        // Each row gets the whole list and its index, so the row helper reads its
                        // own element.
                        items(uiState.searchUsers.size) { index ->
                            SearchUsersListItem(index, uiState.searchUsers, onOpenUser)
                        }
                    }
                    // The issues tab uses its own collector helper and builds rows through a
                    // content factory instead of a row composable.
                    2 -> ResultList(
                        isLoading = uiState.isLoadingIssues,
                        isLoadingMore = uiState.isLoadingMoreIssues,
                        nextPageUrl = uiState.nextIssuesPageUrl,
                        isEmpty = uiState.searchIssues.isEmpty(),
                        error = uiState.errorIssues,
                        onRetry = searchIssues,
                        collectLoadMore = { reachedEnd ->
                            collectIssuesLoadMore(
                                reachedEnd,
                                uiState.isLoadingIssues,
                                uiState.isLoadingMoreIssues,
                                uiState.nextIssuesPageUrl,
                                loadMoreIssues,
                            )
                        },
                    ) {
                        // The factory is called once per pass over the list content, outside the
                        // items block. Its result is then invoked for each index with the item
                        // scope (this) as its receiver argument.
                        val content = SearchIssuesItemContent(uiState.searchIssues, onOpenIssue)
                        // The item count comes from the same searchIssues list that the factory
                        // was built from, so indices stay in range.
                        items(uiState.searchIssues.size) { index ->
                            content(this, index)
                        }
                    }
                    else -> ResultList(
                        isLoading = uiState.isLoadingMergeRequests,
                        isLoadingMore = uiState.isLoadingMoreMergeRequests,
                        nextPageUrl = uiState.nextMergeRequestsPageUrl,
                        isEmpty = uiState.searchMergeRequests.isEmpty(),
                        error = uiState.errorMergeRequests,
                        onRetry = searchMergeRequests,
                        collectLoadMore = { reachedEnd ->
                            collectMergeRequestsLoadMore(
                                reachedEnd,
                                uiState.isLoadingMergeRequests,
                                uiState.isLoadingMoreMergeRequests,
                                uiState.nextMergeRequestsPageUrl,
                                loadMoreMergeRequests,
                            )
                        },
                    ) {
                        // The merge-request tab mirrors the issues tab: one factory built from the
                        // list, then one call per index.
                        val content = SearchMergeRequestsItemContent(uiState.searchMergeRequests, onOpenMergeRequest)
                        // As with issues, the count and the factory come from the same list
                        // snapshot.
                        items(uiState.searchMergeRequests.size) { index ->
                            content(this, index)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One tab's results: a spinner on the first load, the kind's message (no results or a connection
 * error) with retry, or the list, which asks [collectLoadMore] for the next page at its end.
 */
@Composable
private fun ResultList(
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    isEmpty: Boolean,
    error: StringResource?,
    onRetry: () -> Unit,
    collectLoadMore: suspend (reachedEnd: State<Boolean>) -> Unit,
    content: LazyListScope.() -> Unit,
) {
    // Each page composes its own ResultList, so every tab keeps a separate scroll position and a
    // separate reachedEnd.
    val listState = rememberLazyListState()
    // The State object itself is passed on, not its value. The collector can then observe each
    // flip without the effect restarting.
    val reachedEnd = rememberReachedEnd(listState)
    // Restarted on a new first page or next-page URL, so the collector sees the current flags. A
    // failed page keeps its URL and so does not restart it; scrolling to the end again retries.
    LaunchedEffect(isLoading, nextPageUrl) {
        // collectLoadMore suspends inside the effect. It is cancelled when a key changes or when
        // this page leaves composition.
        collectLoadMore(reachedEnd)
    }
    when {
        // This branch is checked before the error branch. For example, with isLoading true, an
        // empty list and an error left from an earlier try, the spinner is shown, not the error.
        isLoading && isEmpty -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The centered spinner appears only on a first load. Later pages use the inline
            // loading row instead.
            CircularProgressIndicator()
        }
        // The error shows only while there are no rows. An error that arrives after results exist
        // falls through to the list, which stays visible.
        error != null && isEmpty -> Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f, fill = false) lets the empty state shrink on short screens so the retry
            // button below it stays visible, and it does not force the empty state to fill the
            // column.
            EmptyState(error, icon = Res.drawable.ic_empty_search, modifier = Modifier.weight(1f, fill = false))
            // onRetry is the tab's first-page search callback, not its load-more callback.
            TextButton(onClick = onRetry) {
                // If the list is empty with no load running and no error, this branch is skipped
                // and an empty LazyColumn is shown. reachedEnd stays false then, because nothing
                // is visible.
                Text(stringResource(Res.string.action_retry))
            }
        }
        else -> LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            // The caller's rows come first, so the loading row is always the last item.
            content()
            // The loading row counts in totalItemsCount. While it is shown, reachedEnd is true
            // only when that row itself is visible.
            if (isLoadingMore) {
                // The fixed key keeps the row's identity apart from the caller's rows, which are
                // keyed by position.
                item(key = "loading_more") {
                    // The padding gives the inline spinner room, so it does not touch the last
                    // result.
                    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}

/**
 * Recomputes the end-of-list flag from the list's layout. It is remembered per listState, so a new
 * state object gets a fresh derivation.
 */
@Composable
private fun rememberReachedEnd(listState: LazyListState): State<Boolean> = remember(listState) {
    // derivedStateOf notifies readers only when the boolean flips, not on every scroll frame that
    // changes layoutInfo.
    derivedStateOf {
        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        // For example, with 20 items, a visible last index of 19 gives 19 >= 19, which is true,
        // and an index of 18 gives false. With the loading row shown, the total is 21 and only
        // index 20 counts.
        last != null && last.index >= listState.layoutInfo.totalItemsCount - 1
    }
}

/**
 * Shows a project as its namespaced name plus an optional description. There is no avatar or
 * visibility icon here.
 */
@Composable
internal fun SearchProjectItem(project: Project, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The title falls back from nameWithNamespace to name to an empty string, so a project
        // with neither still gets an empty line.
        Text(
            text = project.nameWithNamespace ?: project.name ?: "",
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // A null, empty or whitespace-only description drops the second line entirely.
        project.description?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Shows a user as an avatar, the display name and an @-prefixed username.
 */
@Composable
internal fun UserItem(user: User, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar takes the whole User, so how it picks an image is left to AvatarImage.
        AvatarImage(user = user)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                text = user.name ?: "",
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Without a username, only the name line is drawn. A null name still draws an empty
            // first line.
            user.username?.let {
                Text(
                    text = "@$it",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Issue subtitles use a "#" prefix. For example, iid 12 with author username "dev" gives "#12 ·
 * dev", and a null author gives "#12 · " with an empty name after the separator.
 */
@Composable
internal fun SearchIssueItem(issue: Issue, onClick: () -> Unit) {
    SearchTitleItem(
        title = issue.title,
        subtitle = "#${issue.iid} · ${issue.author?.username ?: ""}",
        author = issue.author,
        onClick = onClick,
    )
}

/**
 * Merge-request subtitles use "!" instead of "#", so iid 7 gives "!7 · " followed by the author's
 * username.
 */
@Composable
internal fun SearchMergeRequestItem(mergeRequest: MergeRequest, onClick: () -> Unit) {
    SearchTitleItem(
        title = mergeRequest.title,
        subtitle = "!${mergeRequest.iid} · ${mergeRequest.author?.username ?: ""}",
        author = mergeRequest.author,
        onClick = onClick,
    )
}

/**
 * The layout shared by issue and merge-request rows. Callers build the subtitle text, and this
 * function only lays it out.
 */
@Composable
private fun SearchTitleItem(title: String?, subtitle: String, author: User?, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The author may be null here. How that case is drawn depends on AvatarImage.
        AvatarImage(user = author)
        Spacer(Modifier.width(12.dp))
        Column {
            // The title may wrap to two lines before ellipsizing, and the subtitle is held to one
            // line.
            Text(
                text = title ?: "",
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
