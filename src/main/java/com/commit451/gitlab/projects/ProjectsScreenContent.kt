/*
 * Draws the projects screen: a modal navigation drawer around a scaffold whose body is a tab row
 * bound to a horizontal pager of project lists. All data arrives in one ProjectsState and every
 * user action leaves through a callback, so the composables here keep only UI state such as the
 * drawer, the pager page and list scroll positions. Each page is a ProjectListTab that picks one
 * of three views (error text, placeholder rows or the real list) and calls its load-more callback
 * when the end of the list scrolls into view. The drawer also closes whenever a CloseDrawerEvent
 * arrives on the EventBus.
 */
package com.commit451.gitlab.projects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.commit451.gitlab.event.CloseDrawerEvent
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.composable.ProjectSkeletonItem
import com.commit451.gitlab.navigation.DrawerContent
import com.commit451.gitlab.model.api.Project
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.description_menu
import zaltavex.composeapp.generated.resources.ic_lock_open_24dp
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.ic_private_24dp
import zaltavex.composeapp.generated.resources.ic_public_24dp
import zaltavex.composeapp.generated.resources.ic_search_24dp
import zaltavex.composeapp.generated.resources.projects_tabs
import zaltavex.composeapp.generated.resources.projects
import zaltavex.composeapp.generated.resources.search_hint
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource

/**
 * Root of the screen; it only wires the shared state and the refresh and load-more callbacks
 * through to the tab content, which picks the pair for each page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectsScreenContent(
    uiState: ProjectsState,
    onSearchClick: () -> Unit,
    onProjectClick: (Project) -> Unit,
    onRefreshAll: () -> Unit,
    onRefreshMine: () -> Unit,
    onRefreshStarred: () -> Unit,
    onLoadMoreAll: () -> Unit,
    onLoadMoreMine: () -> Unit,
    onLoadMoreStarred: () -> Unit,
) {
    // Drawer state and scope live here so the event collector and the menu button act on the same
    // drawer.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so it subscribes once when the screen enters composition and is cancelled
    // when it leaves. Each close runs in its own coroutine, so a slow close animation does not
    // hold up collection of the next event.
    LaunchedEffect(Unit) {
        EventBus.on<CloseDrawerEvent>()
            .collect {
                scope.launch { drawerState.close() }
            }
    }

    // The menu button opens the drawer through scope.launch because drawerState.open() is a
    // suspend call and onClick is not a coroutine.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = { NavigationDrawerContent() },
    ) {
        // The padding given to the body is the space the top bar takes; it is applied to the tab
        // content so the tabs are not drawn under the bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(Res.string.projects)) },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            Icon(
                                painter = painterResource(Res.drawable.ic_menu_24dp),
                                contentDescription = stringResource(Res.string.description_menu),
                            )
                        }
                    },
                    actions = {
                        IconButton(onClick = onSearchClick) {
                            Icon(
                                painter = painterResource(Res.drawable.ic_search_24dp),
                                contentDescription = stringResource(Res.string.search_hint),
                            )
                        }
                    },
                )
            },
        ) { padding ->
            ProjectsTabContent(
                state = uiState,
                onProjectClick = onProjectClick,
                onRefreshAll = onRefreshAll,
                onRefreshMine = onRefreshMine,
                onRefreshStarred = onRefreshStarred,
                onLoadMoreAll = onLoadMoreAll,
                onLoadMoreMine = onLoadMoreMine,
                onLoadMoreStarred = onLoadMoreStarred,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
            )
        }
    }
}

/**
 * Joins a tab row and a pager through one PagerState: swiping changes currentPage, which moves the
 * tab indicator, and tapping a tab animates the pager to that page.
 */
@Composable
private fun ProjectsTabContent(
    state: ProjectsState,
    onProjectClick: (Project) -> Unit,
    onRefreshAll: () -> Unit,
    onRefreshMine: () -> Unit,
    onRefreshStarred: () -> Unit,
    onLoadMoreAll: () -> Unit,
    onLoadMoreMine: () -> Unit,
    onLoadMoreStarred: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tab titles come from a string array resource; its length sets the page count, so the order
    // of its entries must match the page mapping below.
    val tabs = stringArrayResource(Res.array.projects_tabs)
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = modifier) {
        // selectedTabIndex follows the pager's current page, so the indicator stays in sync after
        // a swipe as well as after a tap.
        PrimaryTabRow(selectedTabIndex = pagerState.currentPage) {
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    },
                    text = { Text(title) },
                )
            }
        }

        // Each page reads its own slice of ProjectsState and its own callbacks; a page index with
        // no branch below renders nothing.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
        ) { page ->
            when (page) {
                // Page 0 is all projects, page 1 is starred and page 2 is the user's own. This
                // differs from the order of the parameters, so the callbacks are matched by name,
                // not by position.
                0 -> ProjectListTab(
                    projects = state.allProjects,
                    isLoading = state.isLoadingAll,
                    isLoadingMore = state.isLoadingMoreAll,
                    nextPageUrl = state.nextPageUrlAll,
                    errorMessage = state.allMessage,
                    onProjectClick = onProjectClick,
                    onRefresh = onRefreshAll,
                    onLoadMore = onLoadMoreAll,
                )
                1 -> ProjectListTab(
                    projects = state.starredProjects,
                    isLoading = state.isLoadingStarred,
                    isLoadingMore = state.isLoadingMoreStarred,
                    nextPageUrl = state.nextPageUrlStarred,
                    errorMessage = state.starredMessage,
                    onProjectClick = onProjectClick,
                    onRefresh = onRefreshStarred,
                    onLoadMore = onLoadMoreStarred,
                )
                2 -> ProjectListTab(
                    projects = state.myProjects,
                    isLoading = state.isLoadingMine,
                    isLoadingMore = state.isLoadingMoreMine,
                    nextPageUrl = state.nextPageUrlMine,
                    errorMessage = state.mineMessage,
                    onProjectClick = onProjectClick,
                    onRefresh = onRefreshMine,
                    onLoadMore = onLoadMoreMine,
                )
            }
        }
    }
}

/**
 * Shows one tab's list with pull-to-refresh and paging. It never fetches data itself; it only
 * decides what to show from the flags and calls onRefresh or onLoadMore.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProjectListTab(
    projects: List<Project>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    errorMessage: StringResource?,
    onProjectClick: (Project) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
) {
    // An empty list while loading shows placeholders; otherwise the pull indicator is used
    val isInitialLoading = isLoading && projects.isEmpty()
    // Worked case: isLoading true with 0 projects gives isInitialLoading true and isRefreshing
    // false, so placeholders show; isLoading true with 20 projects gives isRefreshing true, so the
    // pull indicator spins over the existing list.
    val isRefreshing = isLoading && !isInitialLoading

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // Only the real list below is given this state. While the error or placeholder view is
        // shown, no items are laid out, so shouldLoadMore stays false.
        val listState = rememberLazyListState()
        // True once the last item of the list is visible
        val shouldLoadMore by remember {
            // derivedStateOf recomputes on every scroll but only reports a change when the result
            // flips. Example: with 20 items, a last visible index of 19 gives 19 >= 19, so true;
            // an index of 15 gives false.
            derivedStateOf {
                val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                lastVisible != null &&
                    lastVisible.index >= listState.layoutInfo.totalItemsCount - 1
            }
        }

        // Keyed only on shouldLoadMore, so it runs when that flag flips, not when the loading
        // flags or nextPageUrl change. A null nextPageUrl means there is no further page, and the
        // loading checks stop a second request while one is running.
        LaunchedEffect(shouldLoadMore) {
            if (shouldLoadMore && !isLoading && !isLoadingMore && nextPageUrl != null) {
                onLoadMore()
            }
        }

        when {
            // The error text replaces the list only when nothing is loaded and no load is running.
            // Once projects exist, an error message is not shown here and the current list stays
            // visible.
            errorMessage != null && projects.isEmpty() && !isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(stringResource(errorMessage))
                }
            }

            isInitialLoading -> {
                // A fixed count of eight skeleton rows fills the page during the first load.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(8) { PlaceholderItem() }
                }
            }

            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    // Keying rows by project id lets Compose keep each row's state when the list
                    // changes. Lazy list keys must be unique, so the same id must not appear twice
                    // in one list.
                    items(
                        count = projects.size,
                        key = { projects[it].id },
                    ) { index ->
                        ProjectItem(project = projects[index], onClick = { onProjectClick(projects[index]) })
                    }

                    if (isLoadingMore) {
                        // The spinner row uses its own string key, which sets it apart from the
                        // project id keys in the same list.
                        item(key = "loading_more") {
                            LoadingMoreItem()
                        }
                    }
                }
            }
        }
    }
}

/**
 * One row of a project list: an avatar or an initial, the name and optional description, and a
 * small visibility icon at the end. Tapping anywhere on the row calls onClick.
 */
@Composable
internal fun ProjectItem(project: Project, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only public projects load their avatar. Other projects show the first letter of the
        // name, for example "zaltavex" gives "Z".
        if (!project.avatarUrl.isNullOrBlank() && project.visibility == "public") {
            AsyncImage(
                model = project.avatarUrl,
                contentDescription = project.name,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
            )
        } else {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // A null name shows "?". An empty name gives an empty initial, because take(1) of
                // "" is "".
                Text(
                    text = project.name?.take(1)?.uppercase() ?: "?",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column(modifier = Modifier.weight(1f)) {
            // The name falls back from nameWithNamespace to name and then to an empty string. It
            // is cut to one line with an ellipsis so long namespaces do not push the icon off the
            // row.
            Text(
                text = project.nameWithNamespace ?: project.name ?: "",
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The description line and the gap above it are added only for a non-blank
            // description, so rows without one are shorter.
            if (!project.description.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = project.description ?: "",
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Only the exact strings "public" and "internal" get their own icons; any other value,
        // null included, shows the private icon.
        val visibilityIcon = when (project.visibility) {
            "public" -> Res.drawable.ic_public_24dp
            "internal" -> Res.drawable.ic_lock_open_24dp
            else -> Res.drawable.ic_private_24dp
        }
        // No content description is given, so screen readers skip the icon.
        Icon(
            painter = painterResource(visibilityIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun NavigationDrawerContent() {
    DrawerContent(ProjectsScreen::class)
}

/**
 * One skeleton row followed by a divider.
 */
@Composable
private fun PlaceholderItem() {
    ProjectSkeletonItem()
    HorizontalDivider()
}

/**
 * Full-width centred spinner added as the last list item while the next page is loading.
 */
@Composable
private fun LoadingMoreItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
