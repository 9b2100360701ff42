/*
 * Renders the groups list as a Voyager screen whose Content connects the groups view model to a
 * stateless tree of drawer, top bar, pull-to-refresh grid and per-group tiles. On entry, Content
 * writes "groups" to Prefs.startingScreen and reloads groups whenever a ReloadDataEvent arrives.
 * It also routes every NavigationEvent screen by pushing it or replacing the whole back stack.
 * GroupsContent watches the grid's scroll position and calls onLoadMore once the last item is
 * visible, no load is running and state.nextPageUrl is non-null. The drawer opens from the menu
 * button and closes on any CloseDrawerEvent.
 */
package com.commit451.gitlab.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.ReloadDataEvent
import com.commit451.gitlab.group.GroupScreen
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.user.UserScreen
import kotlinx.coroutines.flow.filter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.commit451.gitlab.composable.EmptyState
import com.commit451.gitlab.event.CloseDrawerEvent
import com.commit451.gitlab.model.api.Group
import com.commit451.gitlab.navigation.DrawerContent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.description_menu
import zaltavex.composeapp.generated.resources.nav_groups
import zaltavex.composeapp.generated.resources.no_data_found
import org.jetbrains.compose.resources.stringResource

class GroupsScreen : Screen {
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The initializer lambda runs only when the current ViewModelStoreOwner holds no instance
        // yet, so recompositions reuse the same view model.
        val viewModel = viewModel { appGraph.groupsViewModel }
        val navigator = LocalNavigator.currentOrThrow
        // Each new uiState value recomposes this screen through the delegated state.
        val state by viewModel.uiState.collectAsState()

        // A Unit key starts this effect once on entering composition and cancels it on leaving.
        // Because collect suspends indefinitely, the preference write must come before it.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "groups"
            EventBus.rawEvents()
                .filter { it is ReloadDataEvent }
                .collect { viewModel.loadGroups() }
        }

        // Handle navigation events
        LaunchedEffect(Unit) {
            // A GroupsScreen event is ignored, so this screen never replaces or stacks itself.
            NavigationEvent.events.collect { screen ->
                if (screen is GroupsScreen) return@collect
                when {
                    // These screens are pushed on top of this one, leaving it on the back stack
                    // beneath them.
                    screen is AboutScreen || screen is UserScreen ||
                    screen is DebugScreen || screen is EnableDeepLinksScreen -> {
                        navigator.push(screen)
                    }
                    screen is LoginScreen -> {
                        // A LoginScreen with showClose set is pushed above this screen. Otherwise
                        // the stack is cleared and the login screen becomes its only entry.
                        if (screen.showClose) {
                            navigator.push(screen)
                        } else {
                            navigator.replaceAll(screen)
                        }
                    }
                    else -> {
                        // Any other screen becomes the new sole stack entry, which drops this
                        // screen.
                        navigator.replaceAll(screen)
                    }
                }
            }
        }

        // Method references pass view-model actions down, so the content composables never touch
        // the view model directly.
        GroupsScreenContent(
            state = state,
            onRefresh = viewModel::loadGroups,
            onLoadMore = viewModel::loadMore,
            onGroupClicked = { group ->
                navigator.push(GroupScreen(group))
            },
        )
    }
}

/**
 * Placeholder tile backgrounds, chosen by grid index modulo the list size.
 */
private val coolColors =
    listOf(
        Color(0xFFDF461B),
        Color(0xFFFB6C17),
        Color(0xFFFAA11A)
    )

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupsScreenContent(
    state: GroupsState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onGroupClicked: (Group) -> Unit,
) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        // Only CloseDrawerEvent instances pass the filter; other bus events are ignored here.
        EventBus.rawEvents().filterIsInstance<CloseDrawerEvent>().collect {
            // close() suspends until the animation ends, so launching it separately keeps the
            // collector free for the next event.
            scope.launch {
                drawerState.close()
            }
        }
    }
    ModalNavigationDrawer(
        drawerContent = {
            DrawerContent(GroupsScreen::class)
        },
        drawerState = drawerState
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(text = stringResource(Res.string.nav_groups))
                    },
                    navigationIcon = {
                        IconButton(onClick = {
                            scope.launch {
                                // open() is a suspend call and the click handler is not, so it
                                // runs in the remembered scope.
                                drawerState.open()
                            }
                        }
                        ) {
                            Icon(Icons.Default.Menu, contentDescription = stringResource(Res.string.description_menu))
                        }
                    }
                )
            }
        ) { paddingValues ->
            GroupsContent(
                state = state,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                onGroupClicked = onGroupClicked,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            )
        }
    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GroupsContent(
    state: GroupsState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onGroupClicked: (Group) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The refresh indicator follows state.isLoading, so it also spins during load-more requests
    // and not only during pull-to-refresh.
    PullToRefreshBox(
        isRefreshing = state.isLoading,
        onRefresh = onRefresh,
        modifier = modifier,
    ) {
        val lazyGridState = rememberLazyGridState()
        // derivedStateOf re-evaluates on layout changes but notifies readers only when the Boolean
        // flips. For example, with 20 items and a last visible index of 19, 19 >= 19 gives true.
        // An empty grid has no visible items and gives false.
        val reachedEnd by
            remember {
                derivedStateOf {
                    val lastItem = lazyGridState.layoutInfo.visibleItemsInfo.lastOrNull()
                    lastItem != null && lastItem.index >= lazyGridState.layoutInfo.totalItemsCount - 1
                }
            }

        // The effect restarts each time reachedEnd changes, and snapshotFlow emits its current
        // value at once. The guard skips paging while a load runs or when nextPageUrl is null,
        // meaning there is no further page.
        LaunchedEffect(reachedEnd) {
            snapshotFlow { reachedEnd }
                .collect { isReachedEnd ->
                    if (isReachedEnd && !state.isLoading && state.nextPageUrl != null) {
                        onLoadMore()
                    }
                }
        }
        // An error message is shown only when no groups are loaded and nothing is loading. An
        // empty, idle result falls back to no_data_found. During the first load with no groups,
        // the empty grid is drawn under the refresh indicator.
        if (state.messageResId != null && state.groups.isEmpty() && !state.isLoading) {
            EmptyState(state.messageResId)
        } else if (!state.isLoading && state.groups.isEmpty()) {
            EmptyState(Res.string.no_data_found)
        } else {
            // Adaptive cells fit as many columns of at least 100dp as the width allows, e.g. three
            // columns on a 360dp-wide screen.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(100.dp),
                state = lazyGridState,
                modifier = Modifier.fillMaxSize()
            ) {
                // Keys must be unique within a lazy grid, so two groups sharing an id would fail.
                // Colors cycle by index, e.g. index 4 gives 4 % 3 = 1, the second color.
                itemsIndexed(
                    state.groups,
                    key = { _, group -> group.id }
                ) { index, group ->
                    GroupItem(
                        group = group,
                        color = coolColors[index % coolColors.size],
                        onClick = { onGroupClicked(group) }
                    )
                }
            }
        }
    }
}

@Composable
private fun GroupItem(
    group: Group,
    color: Color,
    onClick: () -> Unit
) {
    // The whole column is the click target, and the padding sits inside the clickable area.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A tile gets the colored initial circle when the avatar URL is null or blank, or when
        // visibility is anything other than "public". Only public groups with an avatar load the
        // image.
        if (group.avatarUrl.isNullOrBlank() || group.visibility != "public") {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(color),
                contentAlignment = Alignment.Center
            ) {
                // Shows the name's first character, or nothing when the name is null.
                Text(
                    text = group.name?.take(1) ?: "",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        } else {
            // Crop scales the image to fill the 80dp circle, trimming overflow instead of
            // letterboxing.
            AsyncImage(
                model = group.avatarUrl,
                contentDescription = group.name,
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Long names wrap to at most two lines and then end in an ellipsis, keeping grid rows of
        // similar height.
        Text(
            text = group.name ?: "",
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
