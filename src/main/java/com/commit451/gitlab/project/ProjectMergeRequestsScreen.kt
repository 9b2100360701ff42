/*
 * Shows a project's merge requests as a paged list beneath a row of state filter chips. The screen
 * gets its view model from the app graph, initializes it once with the project id, and collects
 * two flows: one holding the selected state filter and one holding the paged items and loading
 * flags. ProjectMergeRequestsContent only renders those values and reports chip taps, refresh,
 * load-more and row taps through callbacks. The screen turns those callbacks into view-model calls
 * or navigation. Two parallel arrays map each chip position to its label and to the state string
 * sent to the view model.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.mergerequest.MergeRequestScreen
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.composable.StatusBadge
import com.commit451.gitlab.composable.ConflictBadge
import com.commit451.gitlab.composable.AutoMergeBadge
import com.commit451.gitlab.composable.DraftBadge
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.util.PaginatedListState
import com.commit451.gitlab.util.relativeTimeSpanString

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.ic_empty_merge_requests
import zaltavex.composeapp.generated.resources.no_merge_requests

/**
 * Both arrays must keep the same length and order, because a chip's index selects both its label
 * and its value; index 1 shows "Merged" and sends "merged".
 */
private val stateNames = arrayOf("Open", "Merged", "Closed", "All")
private val stateValues = arrayOf("opened", "merged", "closed", "all")

/** Merge requests of a project, filtered by state. */
data class ProjectMergeRequestsScreen(val projectId: Long) : Screen {
    // A data class's toString includes projectId, so screens for different projects get distinct
    // keys, such as "ProjectMergeRequestsScreen(projectId=42)".
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when the current view-model store has no instance yet, so
        // recompositions reuse the same view model and its loaded list.
        val viewModel = viewModel { graph.projectMergeRequestsViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()
        val listState by viewModel.listManager.state.collectAsState()

        // Keyed on Unit, this runs once each time Content enters composition and not on later
        // recompositions.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }

        // Chip indices become state strings through stateValues. Row taps open the merge request
        // by its iid, not its global id.
        ProjectMergeRequestsContent(
            state = state,
            listState = listState,
            onBackClick = { navigator.pop() },
            onStateSelected = { index -> viewModel.setMergeRequestState(stateValues[index]) },
            onRefresh = viewModel::load,
            onLoadMore = viewModel.listManager::loadMore,
            onMergeRequestClick = { mr -> navigator.push(MergeRequestScreen(projectId, mr.iid)) },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectMergeRequestsContent(
    state: ProjectMergeRequestsState,
    listState: PaginatedListState<MergeRequest>,
    onBackClick: () -> Unit,
    onStateSelected: (Int) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onMergeRequestClick: (MergeRequest) -> Unit
) {
    // indexOf returns -1 for a state not found in stateValues, and coerceAtLeast(0) then
    // highlights "Open". For example, "locked" gives -1, which becomes 0.
    val selectedIndex = stateValues.indexOf(state.mergeRequestState).coerceAtLeast(0)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Merge Requests") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // FlowRow wraps chips onto a further line when the width cannot fit all four.
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Every chip reports its own position, and the selected look follows the view
                // model's state rather than the tap itself.
                stateNames.forEachIndexed { index, name ->
                    FilterChip(
                        selected = selectedIndex == index,
                        onClick = { onStateSelected(index) },
                        label = { Text(name) }
                    )
                }
            }

            // Rows are keyed by the global id, so each row keeps its identity when the list
            // refreshes or grows.
            PaginatedList(
                items = listState.items,
                isLoading = listState.isLoading,
                isLoadingMore = listState.isLoadingMore,
                nextPageUrl = listState.nextPageUrl,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                emptyMessageResId = Res.string.no_merge_requests,
                emptyIconRes = Res.drawable.ic_empty_merge_requests,
                itemKey = { it.id },
                modifier = Modifier.fillMaxSize()
            ) { mr ->
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable { onMergeRequestClick(mr) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight makes the text column take the row's remaining width, so long
                    // titles ellipsize instead of pushing past the edge.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = mr.title ?: "",
                            style = MaterialTheme.typography.bodyLarge,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            StatusBadge(status = mr.state)
                            // At most one of these badges appears, and a conflict takes priority
                            // over auto-merge when both flags are true.
                            when {
                                mr.hasMergeConflicts -> ConflictBadge()
                                mr.isAutoMergeEnabled -> AutoMergeBadge()
                            }
                            // The draft badge appears if either of the two draft flags is set.
                            if (mr.isDraft || mr.isWorkInProgress) {
                                DraftBadge()
                            }
                            // Falls back to the global id when iid is zero or negative.
                            val iid = if (mr.iid > 0) mr.iid else mr.id
                            // A merged request with no mergedAt falls through to its creation
                            // time. When neither time exists, the text stays empty.
                            val timeText = if (mr.state == "merged" && mr.mergedAt != null) {
                                "Merged: ${relativeTimeSpanString(mr.mergedAt)}"
                            } else if (mr.createdAt != null) {
                                relativeTimeSpanString(mr.createdAt)
                            } else ""
                            // The missing parts still keep their separators. An iid of 17 by "sam"
                            // from "2 hours ago" reads "!17 · sam · 2 hours ago", while no author
                            // gives "!17 ·  · 2 hours ago".
                            val author = mr.author?.username ?: ""
                            Text(
                                text = "!$iid \u00b7 $author \u00b7 $timeText",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
                // The divider sits inside the item content, so every row, including the last, is
                // followed by one.
                HorizontalDivider()
            }
        }
    }
}
