/*
 * Lays out a user's profile without holding any state of its own. It shows a top bar with the
 * username and a back button, a header row with the avatar, name and @username, and an activity
 * heading. Below those come either a retry message or the event list. Everything shown comes from
 * the user and UserState passed in, and every action goes back out through the three callbacks, so
 * the caller owns loading and navigation.
 */
package com.commit451.gitlab.user

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.activityfeed.EventList
import com.commit451.gitlab.activityfeed.MessageWithRetry
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.model.api.Event
import com.commit451.gitlab.model.api.User
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_activity

/**
 * The user's avatar, name and username, then the user's activity with pull to refresh; a failed
 * load shows its message and a retry button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UserScreenContent(
    user: User,
    state: UserState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onOpenEvent: (Event) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(user.username ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back arrow's content description is the close string, which screen
                        // readers announce.
                        Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Header row: a 64dp avatar, a 16dp gap, then the name and username stacked and
            // centred against the avatar's height.
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AvatarImage(user = user, modifier = Modifier.size(64.dp))
                Spacer(Modifier.width(16.dp))
                Column {
                    // A null name renders as an empty string, while a null username below is left
                    // out entirely.
                    Text(
                        text = user.name ?: "",
                        style = MaterialTheme.typography.titleLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Shown only when a username exists; for example, username "alice" reads
                    // "@alice".
                    user.username?.let {
                        Text(
                            text = "@$it",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                        )
                    }
                }
            }
            Text(
                text = stringResource(Res.string.title_activity),
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            HorizontalDivider()
            val message = state.messageResId
            // The message replaces the list only when a load failed, nothing is loaded and no load
            // is running. A retry sets isLoading and clears the message, so the list and its
            // refresh indicator come back until the next result arrives.
            if (message != null && state.events.isEmpty() && !state.isLoading) {
                MessageWithRetry(message, onRefresh, Modifier.fillMaxSize())
            } else {
                // Otherwise EventList gets the events and the loading flag, so both pull to
                // refresh and a refresh in flight go through onRefresh and isLoading.
                EventList(
                    events = state.events,
                    isLoading = state.isLoading,
                    onRefresh = onRefresh,
                    onOpenEvent = onOpenEvent,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}
