/*
 * Shows a project's jobs as a paged list with a row of scope filter chips above it.
 * ProjectJobsScreen gets the view model from the app graph and collects two state flows: the
 * chosen scope and the paged job list. It starts loading once with the project id, then hands both
 * states and the callbacks to ProjectJobsScreenContent. That composable holds no state of its own.
 * A chip tap returns the chip's index, which is mapped to a scope value for the view model, and a
 * row tap opens that job's screen.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.job.JobScreen
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.PaginatedList
import com.commit451.gitlab.composable.StatusBadge
import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.util.PaginatedListState
import com.commit451.gitlab.util.relativeTimeSpanString
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.cd_navigate_back
import zaltavex.composeapp.generated.resources.build_stage
import zaltavex.composeapp.generated.resources.title_jobs
import zaltavex.composeapp.generated.resources.ic_empty_pipelines
import zaltavex.composeapp.generated.resources.no_builds
import org.jetbrains.compose.resources.stringResource

/** Chip labels and the GitLab job scopes they select, in the same order; null is all. */
internal val scopeNames = listOf("All", "Pending", "Running", "Success", "Failed", "Canceled")
/**
 * Read by index together with scopeNames, so both lists must keep the same length and order. A
 * chip index from the content is used directly as an index into this list.
 */
internal val scopeValues = listOf(null, "pending", "running", "success", "failed", "canceled")

/** Jobs of a project, filtered by scope. */
data class ProjectJobsScreen(val projectId: Long) : Screen {
    // The data class toString includes projectId, so screens for different projects get different
    // keys and two screens for the same project share one.
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The lambda only runs when no view model is stored yet for this owner, so recompositions
        // reuse the same instance.
        val viewModel = viewModel { graph.projectJobsViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()
        val listState by viewModel.listManager.state.collectAsState()

        // The Unit key runs this once when the screen enters composition. Until initialize runs,
        // the collected states hold whatever the view model starts with.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }

        // Both lists are turned into callbacks here. Refresh reloads through the view model, while
        // load-more goes straight to its list manager.
        ProjectJobsScreenContent(
            state = state,
            listState = listState,
            onBackClick = { navigator.pop() },
            onScopeSelected = { index -> viewModel.setScope(scopeValues[index]) },
            onRefresh = viewModel::load,
            onLoadMore = viewModel.listManager::loadMore,
            onJobClick = { job -> navigator.push(JobScreen(projectId = projectId, jobId = job.id)) },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProjectJobsScreenContent(
    state: ProjectJobsState,
    listState: PaginatedListState<Build>,
    onBackClick: () -> Unit,
    onScopeSelected: (Int) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onJobClick: (Build) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(Res.string.title_jobs)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = stringResource(Res.string.cd_navigate_back))
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding)
        ) {
            // indexOf compares with equals, so a null scope matches index 0 ("All"). A scope not
            // in the list gives -1, and coerceAtLeast turns that into 0. For example, "failed"
            // selects chip 4, and an unlisted value such as "manual" falls back to "All".
            val selectedIdx = scopeValues.indexOf(state.jobScopes).coerceAtLeast(0)
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // One chip per label. Selection is shown only from the scope in the state, so a
                // tap changes the highlight only after the view model updates jobScopes.
                scopeNames.forEachIndexed { index, name ->
                    FilterChip(
                        selected = selectedIdx == index,
                        onClick = { onScopeSelected(index) },
                        label = { Text(text = name) }
                    )
                }
            }

            // The list's loading flags and next-page URL come unchanged from the list manager's
            // state. Keying items by job id lets rows keep their identity when pages are added or
            // refreshed.
            PaginatedList(
                items = listState.items,
                isLoading = listState.isLoading,
                isLoadingMore = listState.isLoadingMore,
                nextPageUrl = listState.nextPageUrl,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                emptyMessageResId = Res.string.no_builds,
                emptyIconRes = Res.drawable.ic_empty_pipelines,
                itemKey = { it.id },
                modifier = Modifier.fillMaxSize(),
            ) { build ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onJobClick(build) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight gives this column all the width left after the time text, so the
                    // time stays pinned to the right edge.
                    Column(modifier = Modifier.weight(1f)) {
                        StatusBadge(status = build.status)
                        Spacer(modifier = Modifier.height(6.dp))
                        // A missing name still leaves the separator, giving for example "#12 · ".
                        Text(
                            text = "#${build.id} · ${build.name ?: ""}",
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The stage line appears only for a non-null, non-empty stage. The elvis
                        // fallback inside only satisfies the nullable type.
                        if (!build.stage.isNullOrEmpty()) {
                            Spacer(modifier = Modifier.height(2.dp))
                            Text(
                                text = stringResource(Res.string.build_stage, build.stage ?: ""),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        val ref = build.ref
                        // Commit SHA of the job, falling back to its pipeline's
                        val sha = build.commit?.id ?: build.pipeline?.sha
                        // The chip row and its spacer appear only when there is a ref or a SHA. A
                        // job with neither ends right after the name or stage line.
                        if (ref != null || sha != null) {
                            Spacer(modifier = Modifier.height(4.dp))
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                if (ref != null) {
                                    Surface(
                                        shape = MaterialTheme.shapes.small,
                                        color = MaterialTheme.colorScheme.surfaceVariant
                                    ) {
                                        Text(
                                            text = ref,
                                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                            style = MaterialTheme.typography.labelSmall
                                        )
                                    }
                                }
                                if (sha != null) {
                                    Surface(
                                        shape = MaterialTheme.shapes.small,
                                        color = MaterialTheme.colorScheme.surfaceVariant
                                    ) {
                                        Text(
                                            text = sha.take(8),
                                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                            style = MaterialTheme.typography.labelSmall.copy(
                                                fontFamily = FontFamily.Monospace
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // This sits in the outer row, beside the weighted column, so it lines up with
                    // the row's vertical center.
                    Text(
                        text = build.createdAt.relativeTimeSpanString(),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // Part of each item's content, so a divider follows every row, including the last.
                HorizontalDivider()
            }
        }
    }
}
