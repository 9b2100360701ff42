/*
 * Draws the pipeline list screen: a top bar with a back button, a wrapping row of scope filter
 * chips and a paginated list of pipeline rows. The selected scope comes from
 * ProjectPipelinesState, and the items and loading flags come from PaginatedListState. Every user
 * action goes out through the callbacks. The chips pair labels with scope values by index.
 */
package com.commit451.gitlab.project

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.composable.StatusBadge
import com.commit451.gitlab.model.api.Pipeline
import com.commit451.gitlab.util.PaginatedListState
import com.commit451.gitlab.util.relativeTimeSpanString
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.ic_empty_pipelines
import zaltavex.composeapp.generated.resources.no_pipelines
import zaltavex.composeapp.generated.resources.title_pipelines

/** Chip labels and the GitLab pipeline scopes they select, in the same order; null is all. */
private val pipelineScopeNames = listOf("All", "Running", "Pending", "Finished", "Branches", "Tags")
/**
 * This list must stay the same length and order as the names. For example, index 3 pairs
 * "Finished" with "finished". A name added without a matching value here would read past the end
 * of this list.
 */
private val pipelineScopeValues = listOf(null, "running", "pending", "finished", "branches", "tags")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectPipelinesScreenContent(
    uiState: ProjectPipelinesState,
    listState: PaginatedListState<Pipeline>,
    onBack: () -> Unit,
    onScopeSelected: (String?) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onPipelineClick: (Pipeline) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.title_pipelines)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(painterResource(Res.drawable.ic_back_24dp), contentDescription = stringResource(Res.string.action_close))
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // FlowRow moves chips to a new line when the width runs out, so all six stay visible
            // on narrow screens.
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // With no scope set (null), the "All" chip is selected. Tapping the selected chip
                // sends the same value again, and setScope in the view model ignores a repeat.
                pipelineScopeNames.forEachIndexed { index, name ->
                    FilterChip(
                        selected = uiState.scope == pipelineScopeValues[index],
                        onClick = { onScopeSelected(pipelineScopeValues[index]) },
                        label = { Text(name) },
                    )
                }
            }
            // Rows are keyed by pipeline id. The weight gives the list the height left under the
            // chip row.
            PaginatedList(
                items = listState.items,
                isLoading = listState.isLoading,
                isLoadingMore = listState.isLoadingMore,
                nextPageUrl = listState.nextPageUrl,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                emptyMessageResId = Res.string.no_pipelines,
                itemKey = { it.id },
                modifier = Modifier.fillMaxWidth().weight(1f),
                emptyIconRes = Res.drawable.ic_empty_pipelines,
            ) { pipeline ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPipelineClick(pipeline) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight lets this column take the width the timestamp leaves free.
                    Column(modifier = Modifier.weight(1f)) {
                        StatusBadge(status = pipeline.status)
                        Spacer(Modifier.height(6.dp))
                        // Null parts are dropped and the sha is cut to 8 characters. For example,
                        // id 42, ref "main" and sha "0123456789ab" give "#42 · main · 01234567".
                        // With a null ref the result is "#42 · 01234567".
                        val details = listOfNotNull("#${pipeline.id}", pipeline.ref, pipeline.sha?.take(8))
                        Text(details.joinToString(" · "), style = MaterialTheme.typography.bodyMedium)
                    }
                    // The relative time is shown only when createdAt isn't null.
                    pipeline.createdAt?.let {
                        Text(
                            text = relativeTimeSpanString(it),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                // The divider is part of each item's content, so it is drawn under every row.
                HorizontalDivider()
            }
        }
    }
}
