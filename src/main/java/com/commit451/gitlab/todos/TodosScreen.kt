package com.commit451.gitlab.todos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.extension.resolveUrl
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.user.UserScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.TodoSkeletonItem
import com.commit451.gitlab.navigation.DrawerContent
import com.commit451.gitlab.event.CloseDrawerEvent
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.model.api.Todo
import com.commit451.gitlab.util.relativeTimeSpanString
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_mark_done
import zaltavex.composeapp.generated.resources.description_menu
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.nav_todos
import zaltavex.composeapp.generated.resources.title_done
import zaltavex.composeapp.generated.resources.title_todo

/**
 * Voyager screen that joins the view model, the navigator and the URI handler to the stateless
 * content below.
 */
class TodosScreen : Screen {
    @Composable
    override fun Content() {
        val container = LocalAppGraph.current
        val model = viewModel<TodosViewModel>(
            factory = viewModelFactory {
                initializer { container.todosViewModel }
            }
        )
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        val uiState by model.uiState.collectAsState()

        // Keyed on Unit, so it runs once when the screen enters composition and not again on
        // recomposition. The preference write and model initialization happen once per visit.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "todos"
            model.initialize()
        }

        // Overlay screens are pushed; everything else replaces the back stack
        LaunchedEffect(Unit) {
            NavigationEvent.events.collect { target ->
                when (target) {
                    is TodosScreen -> Unit
                    is AboutScreen,
                    is UserScreen,
                    is DebugScreen,
                    is EnableDeepLinksScreen -> navigator.push(target)
                    is LoginScreen -> if (target.showClose) navigator.push(target) else navigator.replaceAll(target)
                    else -> navigator.replaceAll(target)
                }
            }
        }

        TodosScreenContent(
            state = uiState,
            onRefreshPending = model::loadPendingTodos,
            onRefreshDone = model::loadDoneTodos,
            onLoadMorePending = model::loadMorePending,
            onLoadMoreDone = model::loadMoreDone,
            onTodoClicked = { todo ->
                val targetUrl = todo.targetUrl ?: return@TodosScreenContent
                uriHandler.openUri(targetUrl.resolveUrl(container.gitLabApi.account))
            },
            onDoneClicked = { todo ->
                model.markAsDone(todo.id)
            },
        )
    }
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun TodosScreenContent(
    state: TodosState,
    onRefreshPending: () -> Unit = {},
    onRefreshDone: () -> Unit = {},
    onLoadMorePending: () -> Unit = {},
    onLoadMoreDone: () -> Unit = {},
    onTodoClicked: (Todo) -> Unit = {},
    onDoneClicked: (Todo) -> Unit = {},
) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Listens for CloseDrawerEvent for as long as this content is composed. Closing runs in a
    // separate launched coroutine, so the collector goes on without waiting for the close
    // animation to finish.
    LaunchedEffect(Unit) {
        EventBus.on<CloseDrawerEvent>().collect {
            scope.launch { drawerState.close() }
        }
    }
    // The drawer starts closed and is opened only by the navigation icon in the app bar.
    ModalNavigationDrawer(
        drawerContent = {
            TodosDrawerContent()
        },
        drawerState = drawerState,
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        TodosAppBarTitle()
                    },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            TodosNavigationIcon()
                        }
                    },
                )
            },
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                TodosTabContent(
                    state = state,
                    onRefreshPending = onRefreshPending,
                    onRefreshDone = onRefreshDone,
                    onLoadMorePending = onLoadMorePending,
                    onLoadMoreDone = onLoadMoreDone,
                    onTodoClick = onTodoClicked,
                    onMarkDone = onDoneClicked,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

@Composable
private fun TodosTabContent(
    state: TodosState,
    onRefreshPending: () -> Unit,
    onRefreshDone: () -> Unit,
    onLoadMorePending: () -> Unit,
    onLoadMoreDone: () -> Unit,
    onTodoClick: (Todo) -> Unit,
    onMarkDone: (Todo) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // animateScrollToPage is a suspend function, and tab clicks are plain callbacks, so they need
    // this composition-bound scope.
    val coroutineScope = rememberCoroutineScope()

    val pendingMessage = stringResource(Res.string.title_todo)
    val doneMessage = stringResource(Res.string.title_done)

    // The order of this list fixes the page indices: 0 is pending and 1 is done, which the
    // when(page) below depends on. pageCount reads titles.size, which is 2.
    val titles = listOf(pendingMessage, doneMessage)
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { titles.size }
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tabs
        PrimaryTabRow(selectedTabIndex = pagerState.currentPage) {
            titles.forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            // The tab row selects pagerState.currentPage, so a tab tap and a swipe
                            // of the pager both keep the highlighted tab in step with the visible
                            // page.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = { Text(title) },
                )
            }
        }

        // Pager with pull-to-refresh for each page
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            when (page) {
                // The pending page passes onMarkDone and markingDoneIds, so its rows are built as
                // swipeable items with a mark-done button.
                0 -> TodoList(
                    todos = state.pendingTodos,
                    isLoading = state.isPendingLoading,
                    isLoadingMore = state.isPendingLoadingMore,
                    nextPageUrl = state.nextPendingPageUrl,
                    error = state.pendingMessage,
                    onRefresh = onRefreshPending,
                    onLoadMore = onLoadMorePending,
                    onTodoClick = onTodoClick,
                    onMarkDone = onMarkDone,
                    markingDoneIds = state.markingDoneIds,
                )
                1 -> TodoList(
                    todos = state.doneTodos,
                    isLoading = state.isDoneLoading,
                    isLoadingMore = state.isDoneLoadingMore,
                    nextPageUrl = state.nextDonePageUrl,
                    error = state.doneMessage,
                    onRefresh = onRefreshDone,
                    onLoadMore = onLoadMoreDone,
                    onTodoClick = onTodoClick,
                )
            }
        }
    }
}

@Composable
private fun TodoList(
    todos: List<com.commit451.gitlab.model.api.Todo>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    error: org.jetbrains.compose.resources.StringResource?,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onTodoClick: (com.commit451.gitlab.model.api.Todo) -> Unit,
    onMarkDone: ((com.commit451.gitlab.model.api.Todo) -> Unit)? = null,
    markingDoneIds: Set<Long> = emptySet(),
) {
    val listState = rememberLazyListState()

    // Detect when the last item is visible to trigger pagination
    val isAtEnd by remember {
        derivedStateOf {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem != null && lastVisibleItem.index >= listState.layoutInfo.totalItemsCount - 1
        }
    }

    // Trigger loading more when we reach the end (and not already loading)
    LaunchedEffect(isAtEnd) {
        // The effect restarts only when isAtEnd changes, so reaching the end asks for at most one
        // load. The guards drop that request while a first-page or next-page load is running, or
        // when nextPageUrl is null.
        if (isAtEnd && !isLoading && !isLoadingMore && nextPageUrl != null) {
            onLoadMore()
        }
    }

    // Show shimmer loader while first page is loading
    val showRefreshIndicator = isLoading && todos.isNotEmpty()
    // While loading, only one of these can be true. With rows already on screen, the
    // pull-to-refresh spinner shows over them. With none, skeleton rows take their place.
    val showShimmerLoader = isLoading && todos.isEmpty()

    // All three states sit inside the refresh box, so pull-to-refresh also works from the error
    // message.
    PullToRefreshBox(
        isRefreshing = showRefreshIndicator,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize()
    ) {
        // The error text replaces the list only when there is nothing to list and no load is
        // running. With rows present, an error leaves the list as it is.
        if (error != null && todos.isEmpty() && !isLoading) {
            // Error state with pull-to-refresh
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(error))
            }
        } else if (showShimmerLoader) {
            // Show shimmer loaders while first page is loading
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                items(8) { // Show 8 shimmer items
                    ShimmerTodoItem()
                }
            }
        } else {
            // List with pull-to-refresh
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                items(todos, key = { it.id }) { todo ->
                    if (onMarkDone != null) {
                        SwipeToDismissTodoItem(
                            todo = todo,
                            onClick = { onTodoClick(todo) },
                            onMarkDone = { onMarkDone(todo) },
                            isMarkingDone = todo.id in markingDoneIds,
                        )
                    } else {
                        TodoItem(
                            todo = todo,
                            onClick = { onTodoClick(todo) }
                        )
                    }
                }

                // Show shimmer loaders at the bottom when loading more pages
                if (isLoadingMore) {
                    item(key = "loading_more") {
                        ShimmerLoadingMoreItem()
                    }
                }
            }
        }
    }
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun SwipeToDismissTodoItem(
    todo: Todo,
    onClick: () -> Unit,
    onMarkDone: () -> Unit,
    isMarkingDone: Boolean,
) {
    // Only a start-to-end swipe is confirmed: it calls onMarkDone and returns true, so the state
    // moves there. Any other target value is refused.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissValue ->
            when (dismissValue) {
                SwipeToDismissBoxValue.StartToEnd -> {
                    onMarkDone()
                    true
                }
                else -> false
            }
        }
    )

    // When marking ends with the todo still listed (the request failed), the row slides back, also
    // when the failure came before the swipe settled.
    LaunchedEffect(isMarkingDone, dismissState.currentValue) {
        if (!isMarkingDone && dismissState.currentValue != SwipeToDismissBoxValue.Settled) dismissState.reset()
    }

    // End-to-start dismissal is turned off here as well, so only the direction accepted by
    // confirmValueChange can be dragged.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            SwipeBackground()
        },
        enableDismissFromEndToStart = false,
    ) {
        // The button gives a way to mark done without swiping, and it calls the same callback as
        // the swipe.
        // The row covers the swipe background with the Scaffold's colour until it is swiped.
        Surface(color = MaterialTheme.colorScheme.background) {
            TodoItem(
                todo = todo,
                onClick = onClick,
                trailingContent = {
                    IconButton(onClick = onMarkDone) {
                        MarkDoneIcon()
                    }
                }
            )
        }
    }
}

@Composable
private fun TodoItem(
    todo: com.commit451.gitlab.model.api.Todo,
    onClick: () -> Unit,
    trailingContent: @Composable (() -> Unit)? = null,
) {
    // clickable comes before padding in the chain, so the tap area and ripple cover the padded
    // edges of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Author avatar, or a placeholder of the same size
        if (todo.author != null) {
            AvatarImage(todo.author)
        } else {
            Spacer(modifier = Modifier.size(40.dp))
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Todo content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing project or body is drawn as an empty line instead of collapsing the
            // layout. A missing createdAt leaves out the time line.
            Text(
                text = todo.project?.nameWithNamespace ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = todo.body ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium
            )

            todo.createdAt?.let { created ->
                Text(
                    text = relativeTimeSpanString(created),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // Because the column takes weight(1f), the trailing content is measured first and sits at
        // the end edge, and the text gets the width that is left.
        trailingContent?.invoke()
    }
}

@Composable
private fun TodosDrawerContent() {
    DrawerContent(TodosScreen::class)
}

@Composable
private fun TodosAppBarTitle() {
    Text(stringResource(Res.string.nav_todos))
}

@Composable
private fun TodosNavigationIcon() {
    Icon(
        painter = painterResource(Res.drawable.ic_menu_24dp),
        contentDescription = stringResource(Res.string.description_menu)
    )
}

@Composable
private fun ShimmerTodoItem() {
    // Each placeholder row gets its own divider below it, like a row of the real list.
    TodoSkeletonItem()
    HorizontalDivider()
}

@Composable
private fun ShimmerLoadingMoreItem() {
    // Appended as the last list item while the next page loads, and it counts toward
    // totalItemsCount in the end-of-list check.
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun RowScope.SwipeBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF4CAF50)),
        contentAlignment = Alignment.CenterStart,
    ) {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = stringResource(Res.string.action_mark_done),
            modifier = Modifier.padding(start = 20.dp),
            tint = Color.White,
        )
    }
}

@Composable
private fun MarkDoneIcon() {
    // Uses the same content description as the swipe background, so both ways of marking done are
    // announced the same way, but it is tinted with the theme's primary colour.
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = stringResource(Res.string.action_mark_done),
        tint = MaterialTheme.colorScheme.primary
    )
}
