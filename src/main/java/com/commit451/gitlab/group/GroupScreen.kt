/*
 * Shows one group as a screen with two swipeable tabs, one for the group's projects and one for
 * its members. GroupScreen gets a GroupViewModel from the app graph, starts it with either the
 * passed group or its id, and forwards member-added events from the EventBus into it. The model's
 * uiState flows down into GroupScreenContent, and user actions flow back up as callbacks into the
 * model or the navigator. Each tab shows a spinner, an error text or a paged list chosen from the
 * same state, and it asks for the next page when the last item comes into view. Member cells have
 * an overflow menu whose only entry removes that member.
 */
package com.commit451.gitlab.group

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.adduser.AddUserScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MemberAddedEvent
import com.commit451.gitlab.model.api.Group
import com.commit451.gitlab.project.ProjectScreen
import com.commit451.gitlab.user.UserScreen
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.User
import com.commit451.gitlab.projects.ProjectItem
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_user
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.remove
import zaltavex.composeapp.generated.resources.title_group_members
import zaltavex.composeapp.generated.resources.title_group_projects

/**
 * Shows all the information about a group
 */
data class GroupScreen(
    val group: Group? = null,
    val groupId: Long = -1L
) :
    Screen {
    /**
     * A data class's toString includes both group and groupId, so two GroupScreens built with
     * equal values get the same Voyager key.
     */
    override val key: ScreenKey = toString()

    @Composable
    override fun Content() {
        // The app graph comes from a composition local, so it must be provided above this screen.
        val graph = LocalAppGraph.current
        // The factory runs only when the view model store has no GroupViewModel yet; otherwise the
        // existing model is returned and graph.groupViewModel is not read again.
        val model = viewModel<GroupViewModel>(
            factory = viewModelFactory {
                initializer {
                    graph.groupViewModel
                }
            }
        )
        // currentOrThrow throws if the screen is composed outside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        val state = model.uiState.collectAsState()
        // Keyed on Unit, so initialization runs once each time Content enters composition, not on
        // every recomposition. A passed group wins over groupId; with neither set, initialize
        // receives the default -1L.
        LaunchedEffect(Unit) {
            if (group != null) {
                model.initialize(group)
            } else {
                model.initialize(groupId)
            }
        }

        // Listen for member added events
        LaunchedEffect(Unit) {
            // The collection lives as long as Content stays composed and is cancelled with it.
            // Only MemberAddedEvent is handled, and every other event type is ignored.
            EventBus.rawEvents().collect { event ->
                when (event) {
                    is MemberAddedEvent -> {
                        model.onMemberAdded(event.member)
                    }
                }
            }
        }

        // The FAB callback pushes AddUserScreen only once the state holds a group, so a tap during
        // loading or after a failed load does nothing. The project id is turned into a string
        // because ProjectScreen takes it in that form.
        GroupScreenContent(
            state = state.value,
            onBackClick = { navigator.pop() },
            onProjectClick = { project ->
                // Navigate to project screen
                navigator.push(ProjectScreen(projectId = project.id.toString()))
            },
            onMemberClick = { member ->
                // Navigate to user screen
                navigator.push(UserScreen(member))
            },
            onFabClick = {
                // Navigate to add user screen with the current group
                state.value.group?.let { group ->
                    navigator.push(AddUserScreen(group = group))
                }
            },
            onRemoveMemberClick = { member ->
                model.removeMember(member)
            },
            onProjectsRefresh = model::loadProjects,
            onMembersRefresh = model::loadMembers,
            onLoadMoreProjects = model::loadMoreProjects,
            onLoadMoreMembers = model::loadMoreMembers,
            onMessageShown = model::onMessageShown
        )
    }
}

/**
 * Reads everything from the passed state and reports user actions only through the callbacks. The
 * only state it keeps itself is the pager position, and each tab keeps its own scroll position.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupScreenContent(
    state: GroupState,
    onBackClick: () -> Unit,
    onProjectClick: (Project) -> Unit,
    onMemberClick: (User) -> Unit,
    onFabClick: () -> Unit,
    onRemoveMemberClick: (User) -> Unit,
    onProjectsRefresh: () -> Unit,
    onMembersRefresh: () -> Unit,
    onLoadMoreProjects: () -> Unit,
    onLoadMoreMembers: () -> Unit,
    onMessageShown: () -> Unit,
) {
    val snackbarHostState = LocalSnackbarHostState.current
    // The resource is resolved during composition, so the effect below is keyed on the final text
    // rather than on the resource id.
    val message = state.memberActionError?.let { stringResource(it) }
    LaunchedEffect(message) {
        if (message != null) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so
            // onMessageShown runs only after the user has had the chance to see it.
            snackbarHostState.showSnackbar(message)
            onMessageShown()
        }
    }

    // List order fixes the page index: 0 is projects and 1 is members. The FAB check and the
    // pager's when both depend on that order.
    val tabs = listOf(
        stringResource(Res.string.title_group_projects),
        stringResource(Res.string.title_group_members),
    )
    // The page count comes from the tab list, which gives 2 pages.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = state.group?.name ?: "",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // The back icon uses the close text as its content description.
                        Icon(
                            painter = painterResource(Res.drawable.ic_back_24dp),
                            contentDescription = stringResource(Res.string.action_close),
                        )
                    }
                },
            )
        },
        floatingActionButton = {
            // Members are added from the members page only.
            if (pagerState.currentPage == 1) {
                // The FAB shows only while the pager's current page is 1.
                FloatingActionButton(onClick = onFabClick) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = stringResource(Res.string.add_user),
                    )
                }
            }
        },
    ) { padding ->
        val errorMessageResId = state.errorMessageResId
        // Order matters here. A group load in progress shows only a spinner. An error replaces the
        // tabs only when no group is known. If a group is present and an error is also set, the
        // tabs are still shown.
        when {
            state.isLoadingGroup -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }

            // The Scaffold's padding goes through CenteredText's modifier parameter so the text
            // clears the top bar.
            state.group == null && errorMessageResId != null -> CenteredText(
                text = stringResource(errorMessageResId),
                modifier = Modifier.padding(padding),
            )

            else -> Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                // The selected tab follows the pager's current page, so swiping also moves the tab
                // indicator.
                PrimaryTabRow(selectedTabIndex = pagerState.currentPage) {
                    // Tab clicks launch in the remembered scope because animateScrollToPage
                    // suspends and onClick does not.
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                            text = { Text(title) },
                        )
                    }
                }
                // Pages other than 0 and 1 draw nothing, and pageCount never produces them.
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                    when (page) {
                        0 -> ProjectsTab(state, onProjectClick, onProjectsRefresh, onLoadMoreProjects)
                        1 -> MembersTab(state, onMemberClick, onRemoveMemberClick, onMembersRefresh, onLoadMoreMembers)
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProjectsTab(
    state: GroupState,
    onProjectClick: (Project) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
) {
    val listState = rememberLazyListState()
    // True when the last visible item is the last item overall. Example: 20 projects give
    // totalItemsCount 20, so a visible index 19 meets 19 >= 19. An empty list has no visible
    // items, so it stays false.
    val reachedEnd by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index >= listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Keyed on reachedEnd only, so the check runs when the end comes into view or leaves it. It
    // loads only if no load is running and a next page URL exists.
    LaunchedEffect(reachedEnd) {
        if (reachedEnd && !state.isLoadingProjects && !state.isLoadingMoreProjects &&
            state.nextProjectsPageUrl != null
        ) {
            onLoadMore()
        }
    }
    val projectsErrorMessage = state.projectsErrorMessage
    // The pull indicator is shown only when refreshing over existing items. The first load uses
    // the centered spinner below instead.
    PullToRefreshBox(
        isRefreshing = state.isLoadingProjects && state.projects.isNotEmpty(),
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // Loading with no projects shows a spinner, and an error with no projects shows the error
        // text. Every other case shows the list, so an empty list with no error draws as a blank
        // column and an error over loaded projects keeps them visible.
        when {
            state.isLoadingProjects && state.projects.isEmpty() -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }

            projectsErrorMessage != null && state.projects.isEmpty() ->
                CenteredText(stringResource(projectsErrorMessage))

            else -> LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // Lazy list keys must be unique, so two projects with the same id in
                // state.projects would make the list fail.
                items(state.projects, key = { it.id }) { project ->
                    ProjectItem(project = project, onClick = { onProjectClick(project) })
                    HorizontalDivider()
                }
                // The loading row counts toward totalItemsCount, so while it is shown the end test
                // needs the spinner row itself to be visible. Its string key cannot equal a
                // project id key.
                if (state.isLoadingMoreProjects) {
                    item(key = "loading_more") { LoadingMoreItem() }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MembersTab(
    state: GroupState,
    onMemberClick: (User) -> Unit,
    onRemoveMemberClick: (User) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
) {
    // The grid keeps its own scroll state, separate from the projects list.
    val gridState = rememberLazyGridState()
    // Kept as a State object rather than a delegated value, so watchReachedEnd receives the State
    // itself instead of a one-time Boolean.
    val reachedEnd = remember {
        derivedStateOf {
            val last = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index >= gridState.layoutInfo.totalItemsCount - 1
        }
    }
    // Restarted with each new state, so a page that ends with the last item still in view asks
    // for the next one.
    LaunchedEffect(state) {
        watchReachedEnd(reachedEnd, state, onLoadMore)
    }
    // Copied into a local so the null check below smart-casts for the stringResource call.
    val membersErrorMessage = state.membersErrorMessage
    // Same rule as the projects tab: the pull indicator appears only when refreshing over members
    // already shown.
    PullToRefreshBox(
        isRefreshing = state.isLoadingMembers && state.members.isNotEmpty(),
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // Same case order as the projects tab: spinner, then error text, then the grid, with each
        // of the first two only when there are no members.
        when {
            state.isLoadingMembers && state.members.isEmpty() -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }

            membersErrorMessage != null && state.members.isEmpty() ->
                CenteredText(stringResource(membersErrorMessage))

            else -> LazyVerticalGrid(
                columns = GridCells.Adaptive(120.dp),
                state = gridState,
                modifier = Modifier.fillMaxSize(),
            ) {
                // Keyed by member id, so remembered per-cell state such as an open menu stays with
                // the member when the list changes. Ids must be unique.
                items(state.members, key = { it.id }) { member ->
                    MemberItem(member, { onMemberClick(member) }, { onRemoveMemberClick(member) })
                }
                if (state.isLoadingMoreMembers) {
                    // maxLineSpan makes the spinner take a whole grid row instead of a single
                    // cell.
                    item(key = "loading_more", span = { GridItemSpan(maxLineSpan) }) { LoadingMoreItem() }
                }
            }
        }
    }
}

/**
 * Draws one member cell. The whole cell opens the member, and a corner menu offers removal.
 */
@Composable
internal fun MemberItem(user: User, onClick: () -> Unit, onRemove: () -> Unit) {
    // Each cell keeps its own menu flag, so opening one member's menu leaves the others closed.
    var menuExpanded by remember { mutableStateOf(false) }
    // The outer Box carries the click for the whole cell. The IconButton drawn on top handles its
    // own taps, so opening the menu does not also open the member.
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AvatarImage(user = user)
            // A null name or username shows as empty text, and each is cut to one line with an
            // ellipsis.
            Text(
                text = user.name ?: "",
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 8.dp),
            )
            Text(
                text = user.username ?: "",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // This Box pins the menu button to the cell's top-right corner and serves as the anchor
        // the DropdownMenu opens from.
        Box(modifier = Modifier.align(Alignment.TopEnd)) {
            IconButton(onClick = { menuExpanded = true }) {
                Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
            }
            // Tapping outside the menu closes it without removing anyone.
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                // The menu is closed before onRemove runs, so it is already closed when the
                // removal request goes out.
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.remove)) },
                    onClick = {
                        menuExpanded = false
                        onRemove()
                    },
                )
            }
        }
    }
}

/**
 * Used as the trailing row while a next page loads in both the projects list and the members grid.
 */
@Composable
private fun LoadingMoreItem() {
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * The caller's modifier is applied before fillMaxSize, so padding passed in, such as the
 * Scaffold's, is kept inside the full-size box.
 */
@Composable
private fun CenteredText(text: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = text, textAlign = TextAlign.Center, modifier = Modifier.padding(16.dp))
    }
}
