/*
 * Draws a single page of project events in a scaffold with a back button. The events, the loading
 * flag and pull-to-refresh come from ProjectFeedState and onRetry. There is no next page:
 * nextPageUrl is fixed to null and onLoadMore does nothing. Tapping a row opens its event through
 * onOpenEvent.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.model.api.Event
import com.commit451.gitlab.util.relativeTimeSpanString
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.ic_empty_activity
import zaltavex.composeapp.generated.resources.no_activity
import zaltavex.composeapp.generated.resources.title_activity

/**
 * The project's recent events, newest first as the server sends them. Pulling down retries.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectFeedScreenContent(
    state: ProjectFeedState,
    onNavigateBack: () -> Unit,
    onRetry: () -> Unit,
    onOpenEvent: (Event) -> Unit,
) {
    // The scaffold's padding is applied to the list so that the first rows are not drawn under the
    // top app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.title_activity)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
                    }
                },
            )
        },
    ) { paddingValues ->
        PaginatedList(
            items = state.feedEntries,
            isLoading = state.isLoading,
            isLoadingMore = false,
            nextPageUrl = null,
            onRefresh = onRetry,
            onLoadMore = {},
            emptyMessageResId = Res.string.no_activity,
            itemKey = { it.id },
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            emptyIconRes = Res.drawable.ic_empty_activity,
        ) { event ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onOpenEvent(event) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                // The avatar comes first, and the text column takes the remaining width through
                // weight(1f).
                AvatarImage(user = event.author)
                Spacer(Modifier.width(12.dp))
                // target uses targetTitle when present and falls back to the pushed ref only when
                // the title is null. If both are null, the sentence ends at the action name.
                Column(modifier = Modifier.weight(1f)) {
                    // e.g. "alice pushed to main" or "bob opened Fix crash"
                    val target = event.targetTitle ?: event.pushData?.ref
                    // listOfNotNull skips missing parts, so an event with no author and no target
                    // shows only its action name. The line is cut after two lines.
                    Text(
                        text = listOfNotNull(event.author?.username, event.actionName, target).joinToString(" "),
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // When createdAt is null the time line is left out entirely, so the row gets
                    // shorter instead of showing an empty line.
                    event.createdAt?.let {
                        Text(
                            text = relativeTimeSpanString(it),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
            HorizontalDivider()
        }
    }
}
