/*
 * Builds the home screen: HomeScreen gets a view model from the app graph, collects its state and
 * passes it, with navigation callbacks, to HomeScreenContent, which draws a drawer, a top bar and
 * a pull-to-refresh list. The list shows a greeting, a connection error with retry when there is
 * one, merge request rows that open filtered lists, and favorite projects drawn by FavoriteItem
 * with a remove menu. Two event streams shape navigation: NavigationEvent decides whether a screen
 * sent from elsewhere is pushed or replaces the stack, and CloseDrawerEvent from EventBus closes
 * the drawer. Snackbar messages pass from state to the host and are cleared through
 * onMessageShown.
 */
package com.commit451.gitlab.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.project.ProjectScreen
import com.commit451.gitlab.search.SearchScreen
import com.commit451.gitlab.user.UserScreen
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.removed_from_favorites
import org.jetbrains.compose.resources.stringResource
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.db.FavoriteProject
import com.commit451.gitlab.event.CloseDrawerEvent
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.mergerequests.MergeRequestFilter
import com.commit451.gitlab.mergerequests.MergeRequestsScreen
import com.commit451.gitlab.navigation.DrawerContent
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import zaltavex.composeapp.generated.resources.action_remove_favorite
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.action_search
import zaltavex.composeapp.generated.resources.add_account
import zaltavex.composeapp.generated.resources.connection_error_home
import zaltavex.composeapp.generated.resources.description_menu
import zaltavex.composeapp.generated.resources.favorites
import zaltavex.composeapp.generated.resources.favorites_empty
import zaltavex.composeapp.generated.resources.home_assigned_to_you
import zaltavex.composeapp.generated.resources.home_authored_by_you
import zaltavex.composeapp.generated.resources.home_greeting
import zaltavex.composeapp.generated.resources.home_merge_requests
import zaltavex.composeapp.generated.resources.home_review_requested
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.ic_search_24dp
import zaltavex.composeapp.generated.resources.nav_home

/**
 * A Voyager screen that only wires the view model and navigator into HomeScreenContent; it holds
 * no state of its own beyond what it reads from composition locals.
 */
class HomeScreen : Screen {
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory's initializer runs only when no HomeViewModel is yet stored for the current
        // owner, so appGraph.homeViewModel is read once per owner and later recompositions reuse
        // the stored instance.
        val viewModel = viewModel<HomeViewModel>(factory = viewModelFactory {
            initializer {
                appGraph.homeViewModel
            }
        })

        val navigator = LocalNavigator.currentOrThrow
        // Each new value emitted by the view model's state flow triggers recomposition, and
        // everything below reads from this single snapshot.
        val uiState by viewModel.uiState.collectAsState()
        // Resolved here, during composition, because stringResource is composable and cannot be
        // called inside the remove callback, which runs later outside composition.
        val removedFromFavoritesMessage = stringResource(Res.string.removed_from_favorites)

        // Keyed on Unit, so it runs once when Content enters composition, not on each
        // recomposition. It records "home" as the starting screen before asking the view model to
        // initialize.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "home"
            viewModel.initialize()
        }

        // Overlay screens are pushed, everything else replaces the back stack
        LaunchedEffect(Unit) {
            // Collects for as long as this screen stays composed. A HomeScreen event is ignored
            // because this screen is already showing, and any screen type not named in the
            // branches falls through to replaceAll, which clears the back stack.
            NavigationEvent.events.collect { event ->
                when (event) {
                    is HomeScreen -> Unit
                    is AboutScreen, is UserScreen, is DebugScreen, is EnableDeepLinksScreen -> navigator.push(event)
                    is LoginScreen -> {
                        // A login opened with a close button is pushed, so the home screen stays
                        // beneath it. Without one, the login replaces the whole stack; for
                        // example, LoginScreen(showClose = false) leaves the login as the only
                        // screen.
                        if (event.showClose) {
                            navigator.push(event)
                        } else {
                            navigator.replaceAll(event)
                        }
                    }

                    else -> navigator.replaceAll(event)
                }
            }
        }

        // Merge request lists opened from the count rows are pushed above home through
        // onMenuItemSelected. The favorite's projectId is turned into a string because
        // ProjectScreen is built from text here.
        HomeScreenContent(
            uiState = uiState,
            onReloadClick = { viewModel.load() },
            onMenuItemSelected = { navigator.push(it) },
            onFavoriteSelected = { favorite -> navigator.push(ProjectScreen(favorite.projectId.toString())) },
            onRemoveFavoriteSelected = { favorite -> viewModel.removeFavorite(favorite.projectId, removedFromFavoritesMessage) },
            onSearchClick = { navigator.push(SearchScreen()) },
            onLoginClick = { navigator.push(LoginScreen(showClose = true)) },
            onMessageShown = viewModel::onMessageShown
        )
    }
}

/**
 * Stateless apart from the drawer and scope it remembers: every user action leaves through a
 * callback, so the screen can be driven by any HomeState without a view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreenContent(
    uiState: HomeState,
    onReloadClick: () -> Unit,
    onMenuItemSelected: (Screen) -> Unit,
    onFavoriteSelected: (FavoriteProject) -> Unit,
    onRemoveFavoriteSelected: (FavoriteProject) -> Unit,
    onSearchClick: () -> Unit,
    onLoginClick: () -> Unit,
    onMessageShown: () -> Unit,
) {
    // Starts closed. It is remembered across recompositions, so the drawer keeps its open or
    // closed position while the state changes.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val snackbarHostState = LocalSnackbarHostState.current

    // Each CloseDrawerEvent starts its own close in the remembered scope instead of suspending the
    // collector, so the next event can be received while the close animation is still running.
    LaunchedEffect(Unit) {
        EventBus.on<CloseDrawerEvent>().collect {
            scope.launch { drawerState.close() }
        }
    }

    // Shown once, then cleared; a new message replaces one still showing.
    LaunchedEffect(uiState.snackbarMessage) {
        // A null message means there is nothing to show. showSnackbar suspends until the snackbar
        // is dismissed or times out, and only then is onMessageShown called, so the message is
        // cleared only after it has actually been displayed.
        val message = uiState.snackbarMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message)
        onMessageShown()
    }

    // The drawer is given this screen's class. Its open and close calls go through drawerState,
    // both from the menu button and from the event collector above.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = { DrawerContent(HomeScreen::class) },
    ) {
        // The padding that the Scaffold supplies for the top bar is applied to the refresh box
        // below, so the list starts under the bar instead of behind it.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(Res.string.nav_home)) },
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
                                contentDescription = stringResource(Res.string.action_search),
                            )
                        }
                        IconButton(onClick = onLoginClick) {
                            Icon(
                                imageVector = Icons.Default.Add,
                                contentDescription = stringResource(Res.string.add_account),
                            )
                        }
                    },
                )
            },
        ) { padding ->
            PullToRefreshBox(
                isRefreshing = uiState.isLoading,
                onRefresh = onReloadClick,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
            ) {
                // Every item has a fixed key, so rows that appear or disappear, such as the error
                // row, do not shift the identity or remembered state of the other rows.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Always the first item, so the list keeps it in view when the user arrives.
                    // Never empty (a blank line before the user arrives): a list whose first item has
                    // no height anchors on the next one and would scroll the greeting out of view.
                    item(key = "greeting") {
                        // The name is preferred over the username, and an empty string is used
                        // when both are null. For example, a user with no name but a username set
                        // is greeted by the username, and no user at all gives the empty text.
                        Text(
                            text = uiState.user?.let { user ->
                                stringResource(Res.string.home_greeting, user.name ?: user.username ?: "")
                            } ?: "",
                            style = MaterialTheme.typography.headlineSmall,
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                    // Added only while hasError is true, between the greeting and the merge
                    // request header. Its retry button calls the same onReloadClick as
                    // pull-to-refresh.
                    if (uiState.hasError) {
                        item(key = "error") {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(Res.string.connection_error_home),
                                    color = MaterialTheme.colorScheme.error,
                                    modifier = Modifier.weight(1f),
                                )
                                // Uses onReloadClick directly, so a retry goes through the same
                                // load path as a pull-to-refresh.
                                TextButton(onClick = onReloadClick) {
                                    Text(stringResource(Res.string.action_retry))
                                }
                            }
                        }
                    }
                    item(key = "merge_requests") {
                        SectionHeader(stringResource(Res.string.home_merge_requests))
                    }
                    item(key = "review") {
                        // A null reviewCount hides the number, because CountRow draws a count only
                        // when it is not null.
                        CountRow(Res.string.home_review_requested, uiState.reviewCount) {
                            onMenuItemSelected(MergeRequestsScreen(MergeRequestFilter.REVIEW))
                        }
                    }
                    item(key = "assigned") {
                        // Same pattern as the review row. The count comes from
                        // assignedMergeRequestCount, and a null value shows the label alone.
                        CountRow(Res.string.home_assigned_to_you, uiState.assignedMergeRequestCount) {
                            onMenuItemSelected(MergeRequestsScreen(MergeRequestFilter.ASSIGNED))
                        }
                    }
                    item(key = "authored") {
                        // Passes null, so this row never shows a count and only opens the list of
                        // created merge requests.
                        CountRow(Res.string.home_authored_by_you, null) {
                            onMenuItemSelected(MergeRequestsScreen(MergeRequestFilter.CREATED))
                        }
                    }
                    item(key = "favorites") {
                        SectionHeader(stringResource(Res.string.favorites))
                    }
                    // The placeholder and the project rows are mutually exclusive. An empty list
                    // shows the centered message under the Favorites header, and the message
                    // disappears as soon as one favorite exists.
                    if (uiState.favorites.isEmpty()) {
                        item(key = "favorites_empty") {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(32.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = stringResource(Res.string.favorites_empty),
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    } else {
                        // Keyed by projectId, so each project id must be unique in the list, since
                        // LazyColumn rejects duplicate keys. Keys also let a row's remembered menu
                        // state follow its project when other favorites are removed.
                        items(uiState.favorites, key = { it.projectId }) { favorite ->
                            FavoriteItem(
                                project = favorite,
                                onClick = { onFavoriteSelected(favorite) },
                                onRemove = { onRemoveFavoriteSelected(favorite) },
                            )
                            // The divider is emitted inside each item, so the last favorite also
                            // gets one below it.
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared header style for the list's sections, with extra top padding to separate it from the rows
 * above.
 */
@Composable
internal fun SectionHeader(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
    )
}

/**
 * A row that opens a merge request list; the count is left out while unknown.
 */
@Composable
private fun CountRow(label: StringResource, count: Int?, onClick: () -> Unit) {
    // clickable comes before padding in the modifier chain, so the padded area is part of the
    // touch target and the ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(label),
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f),
        )
        // No placeholder is drawn while the count is unknown, so the label's weight takes the
        // whole row.
        if (count != null) {
            Text(
                text = count.toString(),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

@Composable
internal fun FavoriteItem(
    project: FavoriteProject,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    // Remembered inside the item, so each favorite has its own menu flag. It lasts as long as that
    // keyed item stays in the list.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isNullOrBlank treats null, "" and whitespace-only URLs alike, so all three fall back to
        // the letter circle instead of attempting a load.
        if (!project.avatarUrl.isNullOrBlank()) {
            AsyncImage(
                model = project.avatarUrl,
                contentDescription = project.projectName,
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
                Text(
                    text = project.projectName.take(1).uppercase(),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the text column take the space left after the avatar and menu button, so
        // long names and owners are cut to one line with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = project.projectName,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = project.ownerName,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The Box anchors the dropdown to the button, so the menu opens next to the icon that was
        // tapped.
        Box {
            IconButton(onClick = { menuExpanded = true }) {
                Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
            }
            // Dismissing the menu only resets the flag. Choosing the item closes the menu first
            // and then calls onRemove, so the menu is already collapsed when the row is removed
            // from the list.
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                DropdownMenuItem(
                    text = { Text(stringResource(Res.string.action_remove_favorite)) },
                    onClick = {
                        menuExpanded = false
                        onRemove()
                    },
                )
            }
        }
    }
}
