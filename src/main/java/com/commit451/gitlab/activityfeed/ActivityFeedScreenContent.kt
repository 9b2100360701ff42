/*
 * Draws the activity feed inside a modal navigation drawer: a top bar whose menu button opens the
 * drawer, then either an error message with retry or the event list. ActivityFeedScreenContent
 * picks MessageWithRetry or EventList from the state, EventList hands the events to PaginatedList
 * as a single page, and EventItem draws each row. The drawer closes when a CloseDrawerEvent
 * arrives on the EventBus, and that collection runs as long as this composable stays composed.
 */
package com.commit451.gitlab.activityfeed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerValue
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
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.event.CloseDrawerEvent
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.model.api.Event
import com.commit451.gitlab.navigation.DrawerContent
import com.commit451.gitlab.util.relativeTimeSpanString
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.description_menu
import zaltavex.composeapp.generated.resources.ic_empty_activity
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.nav_activity
import zaltavex.composeapp.generated.resources.no_activity

/**
 * The drawer, and the signed-in user's events with pull to refresh; a failed load shows its
 * message and a retry button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ActivityFeedScreenContent(
    state: ActivityFeedState,
    onRefresh: () -> Unit,
    onOpenEvent: (Event) -> Unit,
) {
    // Starts closed; in this code the menu button opens it and CloseDrawerEvent closes it.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // A scope tied to this composable, needed because open and close are suspend calls that click
    // handlers cannot make directly.
    val scope = rememberCoroutineScope()
    // Picking a drawer entry posts CloseDrawerEvent; close() is launched so collection goes on.
    LaunchedEffect(Unit) {
        EventBus.on<CloseDrawerEvent>().collect {
            scope.launch { drawerState.close() }
        }
    }
    ModalNavigationDrawer(
        drawerContent = { DrawerContent(ActivityFeedScreen::class) },
        drawerState = drawerState,
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(Res.string.nav_activity)) },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            Icon(painterResource(Res.drawable.ic_menu_24dp), stringResource(Res.string.description_menu))
                        }
                    },
                )
            },
        ) { paddingValues ->
            val message = state.messageResId
            // The message replaces the list only when all three hold: a message is set, there are
            // no events, and no load is running. A failed load empties events, so it meets this;
            // during a retry isLoading is true, so the list and its refresh state show instead.
            if (message != null && state.events.isEmpty() && !state.isLoading) {
                MessageWithRetry(message, onRefresh, Modifier.fillMaxSize().padding(paddingValues))
            } else {
                EventList(
                    events = state.events,
                    isLoading = state.isLoading,
                    onRefresh = onRefresh,
                    onOpenEvent = onOpenEvent,
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                )
            }
        }
    }
}

/**
 * Events with pull to refresh, or the no-activity notice when there are none.
 */
@Composable
internal fun EventList(
    events: List<Event>,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onOpenEvent: (Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The feed is passed as one page: there is no next page URL, it is never loading more, and
    // onLoadMore does nothing. Rows are keyed by event id.
    PaginatedList(
        items = events,
        isLoading = isLoading,
        isLoadingMore = false,
        nextPageUrl = null,
        onRefresh = onRefresh,
        onLoadMore = {},
        emptyMessageResId = Res.string.no_activity,
        itemKey = { it.id },
        modifier = modifier,
        emptyIconRes = Res.drawable.ic_empty_activity,
    ) { event ->
        EventItem(event = event, onClick = { onOpenEvent(event) })
    }
}

/**
 * One event, e.g. "alice opened Fix crash", with the author's avatar and the time.
 */
@Composable
internal fun EventItem(event: Event, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        AvatarImage(user = event.author)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // A push event may have no target title, so the pushed ref stands in; when both are
            // null, the target is left out.
            val target = event.targetTitle ?: event.pushData?.ref
            // listOfNotNull drops missing parts before joining, so no double spaces appear; for
            // example, username alice, action "pushed to" and ref main give "alice pushed to
            // main", and with no author it reads "pushed to main".
            Text(
                text = listOfNotNull(event.author?.username, event.actionName, target).joinToString(" "),
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // With no creation time there is no time line, only the summary.
            event.createdAt?.let {
                Text(
                    text = relativeTimeSpanString(it),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
    // Drawn after the Row, so every item, including the last, is followed by its own divider.
    HorizontalDivider()
}

/**
 * A load error's [message] with a retry button.
 */
@Composable
internal fun MessageWithRetry(message: StringResource, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and the 32dp padding is added after it, inside the area
    // that modifier sizes.
    Column(
        modifier = modifier.padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(message),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        // The screen passes its refresh here, which clears the message and starts a new load.
        TextButton(onClick = onRetry) {
            Text(stringResource(Res.string.action_retry))
        }
    }
}
