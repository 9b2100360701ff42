/*
 * Renders a PickBranchOrTagState as a scaffold with a tab row kept in step with a two-page
 * horizontal pager. Page 0 shows branches and any other page shows tags. The current ref is split
 * by its type: type 0 counts as a branch name and any other type as a tag name, and the matching
 * row gets a check mark. For each list, a spinner shows while its load runs with no items, and a
 * message with retry shows when a message is set and the list is empty. Otherwise the items show.
 * The only state held here is pager and scroll position; all data changes go back through the
 * callbacks.
 */
package com.commit451.gitlab.pickbranchortag

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.model.api.Branch
import com.commit451.gitlab.model.api.Tag
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.branches
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.pick_branch_or_tag
import zaltavex.composeapp.generated.resources.tags

/**
 * Two tabs, branches (paged at the end of the list) and tags; the current ref has a check mark.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PickBranchOrTagScreenContent(
    uiState: PickBranchOrTagState,
    currentRef: Ref?,
    onNavigateBack: () -> Unit,
    onBranchClick: (Branch) -> Unit,
    onTagClick: (Tag) -> Unit,
    onLoadBranches: () -> Unit,
    onLoadTags: () -> Unit,
    onLoadMoreBranches: () -> Unit,
) {
    // The order must match the state's meaning of selectedTab (0 branches, 1 tags). pageCount
    // comes from tabs.size, so there are 2 pages.
    val tabs = listOf(Res.string.branches, Res.string.tags)
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val scope = rememberCoroutineScope()

    // The view model picks the tab of the current ref when it initializes.
    LaunchedEffect(uiState.selectedTab) {
        // This is keyed on selectedTab, so it runs on first composition and whenever the view
        // model changes the tab. A user swipe does not change selectedTab, so the effect does not
        // rerun and fight the swipe.
        pagerState.scrollToPage(uiState.selectedTab)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.pick_branch_or_tag)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The highlighted tab follows pagerState.currentPage, so swiping the pager also moves
            // the tab indicator.
            PrimaryTabRow(selectedTabIndex = pagerState.currentPage) {
                // Scrolling the pager suspends, so tab clicks launch it in the remembered scope
                // instead of running inside onClick.
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { scrollToPage(pagerState, index) } },
                        text = { Text(stringResource(title)) },
                    )
                }
            }
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                when (page) {
                    // Example: a Ref of type 0 with ref "main" gives currentBranchName "main" and
                    // currentTagName null. A Ref of any other type gives the reverse. A null
                    // currentRef marks nothing.
                    0 -> BranchList(
                        uiState = uiState,
                        currentBranchName = currentRef?.takeIf { it.type == 0 }?.ref,
                        onBranchClick = onBranchClick,
                        onRetry = onLoadBranches,
                        onLoadMore = onLoadMoreBranches,
                    )
                    else -> TagList(
                        uiState = uiState,
                        currentTagName = currentRef?.takeIf { it.type != 0 }?.ref,
                        onTagClick = onTagClick,
                        onRetry = onLoadTags,
                    )
                }
            }
        }
    }
}

@Composable
private fun BranchList(
    uiState: PickBranchOrTagState,
    currentBranchName: String?,
    onBranchClick: (Branch) -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
) {
    // The loading check comes first. While a retry reloads an empty list that still has a message,
    // the spinner shows rather than the stale message.
    val message = uiState.branchesMessage
    when {
        uiState.isLoadingBranches && uiState.branches.isEmpty() -> Loading()
        // Once branches exist, a message no longer replaces the list; the loaded items stay
        // visible.
        message != null && uiState.branches.isEmpty() -> MessageWithRetry(message, onRetry)
        else -> {
            val listState = rememberLazyListState()
            // The derived state recomputes from layout info but only notifies readers when the
            // boolean flips. Example: 20 branches plus the loading row make totalItemsCount 21, so
            // the end is reached at last visible index 20. With an empty list there are no visible
            // items, so last is null and the result stays false.
            val reachedEnd = remember {
                derivedStateOf {
                    val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                    last != null && last.index >= listState.layoutInfo.totalItemsCount - 1
                }
            }
            // The effect restarts whenever a loading flag or the next-page URL changes. reachedEnd
            // is passed as the State object, not its value, so the callee can read it after the
            // effect starts.
            LaunchedEffect(uiState.isLoadingBranches, uiState.isLoadingMoreBranches, uiState.nextBranchesPageUrl) {
                loadMoreWhenReachedEnd(
                    reachedEnd,
                    uiState.isLoadingBranches,
                    uiState.isLoadingMoreBranches,
                    uiState.nextBranchesPageUrl,
                    onLoadMore,
                )
            }
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // Items are addressed by position without keys, so a row's identity is its index
                // in uiState.branches.
                items(uiState.branches.size) { index ->
                    BranchListItemContent(index, uiState.branches, currentBranchName, onBranchClick)
                }
                // This footer row exists only while more branches are loading, and it counts
                // toward totalItemsCount in reachedEnd.
                if (uiState.isLoadingMoreBranches) {
                    item(key = "loading_more") {
                        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun TagList(
    uiState: PickBranchOrTagState,
    currentTagName: String?,
    onTagClick: (Tag) -> Unit,
    onRetry: () -> Unit,
) {
    val message = uiState.tagsMessage
    when {
        uiState.isLoadingTags && uiState.tags.isEmpty() -> Loading()
        message != null && uiState.tags.isEmpty() -> MessageWithRetry(message, onRetry)
        else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Tags arrive in one call, so this list has no end detection or load-more. Rows are
            // keyed by position.
            items(uiState.tags) { tag ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onTagClick(tag) }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A weight of 1 pushes the check mark to the row's end. A null tag name
                    // renders as empty text on one ellipsized line.
                    Text(
                        text = tag.name ?: "",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The null check keeps unnamed tags from being marked. Without it, a tag whose
                    // name is null would equal a null currentTagName and get the check mark.
                    if (currentTagName != null && tag.name == currentTagName) {
                        Spacer(Modifier.width(8.dp))
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun Loading() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * An empty list's notice (no branches, no tags, or a connection error) with a retry button.
 */
@Composable
private fun MessageWithRetry(message: StringResource, onRetry: () -> Unit) {
    // The message is a StringResource resolved at composition, so the state holds a resource
    // rather than text. Retry calls onLoadBranches or onLoadTags, depending on the list.
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(message), style = MaterialTheme.typography.bodyLarge)
        TextButton(onClick = onRetry) {
            Text(stringResource(Res.string.action_retry))
        }
    }
}
