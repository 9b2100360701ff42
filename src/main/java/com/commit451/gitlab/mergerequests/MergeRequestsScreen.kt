/*
 * Shows the signed-in user's merge requests as a list with filter chips, pull-to-refresh, loading
 * more pages while scrolling, and a navigation drawer. MergeRequestsScreen gets its view model
 * from the app graph, starts it with an optional filter, and turns NavigationEvent routes into
 * navigator calls. It passes the view model's state and callbacks to MergeRequestsScreenContent,
 * which keeps only drawer and scroll state of its own. That content shows an error, skeleton rows
 * or the real list, and asks for the next page when the last row comes into view. MergeRequestItem
 * draws one row.
 */
package com.commit451.gitlab.mergerequests

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.mergerequest.MergeRequestScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.user.UserScreen
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Scaffold
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.AutoMergeBadge
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.ConflictBadge
import com.commit451.gitlab.composable.DraftBadge
import com.commit451.gitlab.composable.EmptyState
import com.commit451.gitlab.composable.MergeRequestSkeletonItem
import com.commit451.gitlab.event.CloseDrawerEvent
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.navigation.DrawerContent
import com.commit451.gitlab.util.relativeTimeSpanString
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.description_menu
import zaltavex.composeapp.generated.resources.ic_empty_merge_requests
import zaltavex.composeapp.generated.resources.merge_request_assigned
import zaltavex.composeapp.generated.resources.merge_request_created
import zaltavex.composeapp.generated.resources.merge_request_review
import zaltavex.composeapp.generated.resources.nav_merge_requests
import org.jetbrains.compose.resources.stringResource

/**
 * Voyager screen for the list; initialFilter, when given, is passed to the view model once on
 * first composition.
 */
class MergeRequestsScreen(
    private val initialFilter: MergeRequestFilter? = null,
) : Screen {
    /**
     * The key comes from toString(), which this class does not override, so separate instances
     * need not share a key even with the same filter.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory lambda runs only when the current ViewModelStoreOwner holds no view model of
        // this type yet, so recompositions reuse the same instance.
        val model = viewModel { appGraph.mergeRequestsViewModel }
        val navigator = LocalNavigator.currentOrThrow

        val state by model.uiState.collectAsState()

        // Runs once per entry into composition: it records this screen as the starting screen,
        // then lets the view model load with the requested filter.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "merge_requests"
            model.initialize(initialFilter)
        }

        LaunchedEffect(Unit) {
            // Listens for as long as Content is composed; a route to this same screen is ignored,
            // so choosing it again from the drawer does nothing.
            NavigationEvent.events.collect { route ->
                when (route) {
                    is MergeRequestsScreen -> { /* no-op */ }
                    is AboutScreen, is UserScreen, is DebugScreen, is EnableDeepLinksScreen -> {
                        // These destinations are pushed on top, so Back returns to this list.
                        navigator.push(route)
                    }
                    is LoginScreen -> {
                        // A closable login keeps this screen underneath; otherwise replaceAll
                        // clears the stack so Back cannot return to a list the user cannot load.
                        if (route.showClose) {
                            navigator.push(route)
                        } else {
                            navigator.replaceAll(route)
                        }
                    }
                    else -> navigator.replaceAll(route)
                }
            }
        }

        // The UI below only calls these lambdas; loading, filtering and paging all happen in the
        // view model.
        MergeRequestsScreenContent(
            state = state,
            onFilterSelected = { model.selectFilter(it) },
            onRefresh = { model.loadMergeRequests() },
            onLoadMore = { model.loadMore() },
            onMergeRequestClick = { mr ->
                navigator.push(MergeRequestScreen(mr.projectId, mr.iid))
            }
        )
    }
}

/**
 * Only filters listed here get a chip; any other MergeRequestFilter entry is skipped when the
 * chips are built.
 */
private val filterLabels = mapOf(
    MergeRequestFilter.REVIEW to Res.string.merge_request_review,
    MergeRequestFilter.ASSIGNED to Res.string.merge_request_assigned,
    MergeRequestFilter.CREATED to Res.string.merge_request_created,
)

/**
 * Stateless list UI driven entirely by state and callbacks, apart from the drawer state and the
 * list scroll state it remembers itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MergeRequestsScreenContent(
    state: MergeRequestsState,
    onFilterSelected: (MergeRequestFilter) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onMergeRequestClick: (MergeRequest) -> Unit,
) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Used for drawer open and close, which suspend and so need a coroutine outside the click
    // handlers.
    val scope = rememberCoroutineScope()

    // Collects for as long as this content is composed. The drawer posts CloseDrawerEvent when an
    // entry is picked; close() suspends until the drawer has closed, so it is launched separately
    // to keep collection running.
    LaunchedEffect(Unit) {
        EventBus.on<CloseDrawerEvent>().collect {
            scope.launch { drawerState.close() }
        }
    }

    // The drawer is given this screen's class as its argument.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = { DrawerContent(MergeRequestsScreen::class) }
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(Res.string.nav_merge_requests)) },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            Icon(Icons.Filled.Menu, contentDescription = stringResource(Res.string.description_menu))
                        }
                    }
                )
            }
        ) { paddingValues ->
            Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Chips follow the declaration order of MergeRequestFilter; the selected chip
                    // is the one equal to state.selectedFilter.
                    MergeRequestFilter.entries.forEach { filter ->
                        val label = filterLabels[filter] ?: return@forEach
                        FilterChip(
                            selected = state.selectedFilter == filter,
                            onClick = { onFilterSelected(filter) },
                            label = { Text(stringResource(label)) }
                        )
                    }
                }

                // First load with nothing to show yet: skeleton rows are used instead of the
                // refresh indicator. With isLoading true and 0 items, skeletons appear; with
                // isLoading true and 20 items, the indicator spins over the existing list.
                val showInitialLoading = state.isLoading && state.mergeRequests.isEmpty()
                PullToRefreshBox(
                    isRefreshing = state.isLoading && !showInitialLoading,
                    onRefresh = onRefresh,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    val listState = rememberLazyListState()
                    // derivedStateOf makes readers recompose only when the Boolean flips, not on
                    // every scroll frame.
                    val canLoadMore by remember {
                        derivedStateOf {
                            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                            // True when the last visible index reaches the final item. With 20
                            // rows and index 19 visible, 19 >= 19 gives true. An empty list has no
                            // visible item, so null == true gives false. The loading_more row
                            // counts toward totalItemsCount while it is shown.
                            lastVisibleItem?.index?.let { it >= listState.layoutInfo.totalItemsCount - 1 } == true
                        }
                    }

                    // Keyed on canLoadMore alone, so this runs only when that flag changes. A
                    // change in nextPageUrl, isLoadingMore or error does not retrigger it by
                    // itself.
                    LaunchedEffect(canLoadMore) {
                        // A null nextPageUrl means no further page exists; isLoadingMore stops a
                        // second request while one is running; a non-null error stops automatic
                        // retries.
                        if (canLoadMore && state.nextPageUrl != null && !state.isLoadingMore && state.error == null) {
                            onLoadMore()
                        }
                    }

                    // An error replaces the screen only when nothing is loaded and no load is
                    // running; if rows already exist they stay visible and the error is not shown
                    // here.
                    if (state.error != null && state.mergeRequests.isEmpty() && !state.isLoading) {
                        EmptyState(
                            message = state.error,
                            icon = Res.drawable.ic_empty_merge_requests,
                        )
                    } else if (showInitialLoading) {
                        // This skeleton list does not use listState, so canLoadMore stays false
                        // while it is shown and no page load starts.
                        LazyColumn(Modifier.fillMaxSize()) {
                            items(8) { PlaceholderMergeRequest() }
                        }
                    } else {
                        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                            // Rows are keyed by id, so every id must be unique across all loaded
                            // pages; LazyColumn rejects duplicate keys.
                            items(state.mergeRequests, key = { it.id }) { mr ->
                                MergeRequestItem(
                                    mergeRequest = mr,
                                    onClick = { onMergeRequestClick(mr) }
                                )
                            }

                            if (state.isLoadingMore) {
                                // A fixed key keeps this trailing placeholder separate from the id
                                // keys of the real rows.
                                item(key = "loading_more") { PlaceholderMergeRequest() }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A loading row: a skeleton followed by a divider.
 */
@Composable
private fun PlaceholderMergeRequest() {
    // Emits two sibling composables into the caller's layout; inside a lazy item they stack
    // vertically.
    MergeRequestSkeletonItem()
    HorizontalDivider()
}

/**
 * One clickable row: avatar, title, optional badges, reference and author, branches and relative
 * update time.
 */
@Composable
internal fun MergeRequestItem(mergeRequest: MergeRequest, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no author, a 40dp spacer takes the avatar's place so the text column keeps its
        // indent.
        mergeRequest.author?.let { AvatarImage(user = it) } ?: Spacer(Modifier.size(40.dp))

        Spacer(Modifier.width(12.dp))

        // Weight gives the text column all width left after the avatar and gap.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = mergeRequest.title ?: "",
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The badge row and its spacer appear only when at least one badge will be drawn, so
            // rows without badges have no extra gap.
            if (mergeRequest.isDraft || mergeRequest.isWorkInProgress || mergeRequest.isAutoMergeEnabled || mergeRequest.hasMergeConflicts) {
                Spacer(Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // At most one of these appears and conflicts win: with both hasMergeConflicts
                    // and isAutoMergeEnabled true, only ConflictBadge is drawn.
                    when {
                        mergeRequest.hasMergeConflicts -> ConflictBadge()
                        mergeRequest.isAutoMergeEnabled -> AutoMergeBadge()
                    }
                    // The draft badge is independent of the when above, so a row can show a
                    // conflict badge and a draft badge together.
                    if (mergeRequest.isDraft || mergeRequest.isWorkInProgress) {
                        DraftBadge()
                    }
                }
            }
            // Missing author gives a trailing separator: iid 42 with no author shows "!42 · ".
            Text(
                text = "!${mergeRequest.iid} · ${mergeRequest.author?.username ?: ""}",
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight with fill = false lets the branch text shrink and ellipsize when it is
                // long, without stretching when it is short.
                Text(
                    text = "${mergeRequest.sourceBranch ?: ""} → ${mergeRequest.targetBranch ?: ""}",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false),
                )
            }

            // No update time means no time line at all rather than an empty one.
            mergeRequest.updatedAt?.let {
                Text(
                    text = relativeTimeSpanString(it),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
