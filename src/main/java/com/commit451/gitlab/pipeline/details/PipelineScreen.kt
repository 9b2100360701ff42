/*
 * Shows one CI pipeline: a header with status, timing, ref and author, and a horizontally
 * scrolling graph of its jobs laid out as one card per stage. PipelineScreen gets a
 * PipelineViewModel from the app graph, starts it with the constructor's project and pipeline ids,
 * collects its uiState and passes that state plus callbacks to PipelineScreenContent. State flows
 * down as PipelineState, and user actions flow back up as lambdas to the view model or the Voyager
 * navigator. The composables below the screen hold no data of their own, only snackbar and per-row
 * menu state.
 */
package com.commit451.gitlab.pipeline.details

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
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.job.JobScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.*
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.OverflowMenuItem
import com.commit451.gitlab.composable.OverflowMenuTopBar
import com.commit451.gitlab.composable.StatusBadge
import com.commit451.gitlab.composable.statusColor
import com.commit451.gitlab.composable.statusIcon
import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.model.api.Pipeline
import com.commit451.gitlab.util.DateUtil
import com.commit451.gitlab.util.relativeTimeSpanString
import kotlin.time.Clock
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_cancel
import zaltavex.composeapp.generated.resources.action_refresh
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.pipeline_commit_author
import zaltavex.composeapp.generated.resources.pipeline_created
import zaltavex.composeapp.generated.resources.pipeline_duration
import zaltavex.composeapp.generated.resources.pipeline_finished
import zaltavex.composeapp.generated.resources.pipeline_name
import zaltavex.composeapp.generated.resources.pipeline_number
import zaltavex.composeapp.generated.resources.pipeline_ref
import zaltavex.composeapp.generated.resources.title_pipelines
import org.jetbrains.compose.resources.stringResource

/**
 * Pipeline details screen. Caller passes the [projectId] + [pipelineId] via the
 * Voyager screen's constructor.
 */
data class PipelineScreen(
    val projectId: Long,
    val pipelineId: Long,
) : Screen {
    /**
     * The data class toString embeds both ids, for example "PipelineScreen(projectId=1,
     * pipelineId=2)", so screens for different pipelines get distinct keys in the navigator.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // viewModel() returns the instance already stored for this owner on later compositions, so
        // the factory and graph.pipelineViewModel are consulted only when none exists yet.
        val viewModel: PipelineViewModel = viewModel(
            factory = viewModelFactory {
                initializer { graph.pipelineViewModel }
            },
        )
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()

        // Keyed on Unit, so this runs when Content enters composition rather than on every
        // recomposition of state.
        LaunchedEffect(Unit) { viewModel.initialize(projectId, pipelineId) }

        // Job clicks push a JobScreen built from this screen's projectId and the tapped job's id;
        // pipeline and job actions go straight to view model methods.
        PipelineScreenContent(
            state = state,
            onBackClick = { navigator.pop() },
            onRefreshClick = viewModel::onRefreshClick,
            onRetryClick = viewModel::onRetryClick,
            onCancelClick = viewModel::onCancelClick,
            onMessageShown = viewModel::onMessageShown,
            onJobClick = { job -> navigator.push(JobScreen(projectId = projectId, jobId = job.id)) },
            onRetryJob = viewModel::retryJob,
            onCancelJob = viewModel::cancelJob,
        )
    }
}

/**
 * The opt-in covers the experimental Material 3 APIs used here, such as PullToRefreshBox. Both the
 * pull gesture and the Refresh menu item call onRefreshClick, and the spinner follows
 * state.isLoading.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PipelineScreenContent(
    state: PipelineState,
    onBackClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onRetryClick: () -> Unit,
    onCancelClick: () -> Unit,
    onMessageShown: () -> Unit,
    onJobClick: (Build) -> Unit,
    onRetryJob: (Build) -> Unit,
    onCancelJob: (Build) -> Unit
) {
    val snackbarHostState = LocalSnackbarHostState.current

    // The resource id is resolved to text during composition, because showSnackbar needs a string
    // and stringResource cannot be called inside the effect; null means there is nothing to show.
    val messageText = state.messageResId?.let { stringResource(it) }
    // Keyed on the resolved text, so a new message restarts the effect. showSnackbar suspends
    // until the snackbar is dismissed or times out, and only then is onMessageShown called.
    LaunchedEffect(messageText) {
        if (messageText != null) {
            snackbarHostState.showSnackbar(messageText)
            onMessageShown()
        }
    }

    // The title shows the pipeline number once a pipeline is loaded and falls back to the generic
    // pipelines title while state.pipeline is null.
    Scaffold(
        topBar = {
            val pipelineId = state.pipeline?.id
            val title = if (pipelineId != null) {
                stringResource(Res.string.pipeline_number, pipelineId)
            } else {
                stringResource(Res.string.title_pipelines)
            }
            OverflowMenuTopBar(
                title = title,
                subtitle = state.project?.nameWithNamespace,
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                menuItems = listOf(
                    OverflowMenuItem(
                        text = stringResource(Res.string.action_refresh),
                        onClick = onRefreshClick
                    ),
                    OverflowMenuItem(
                        text = stringResource(Res.string.action_retry),
                        onClick = onRetryClick
                    ),
                    OverflowMenuItem(
                        text = stringResource(Res.string.action_cancel),
                        onClick = onCancelClick
                    )
                )
            )
        }
    ) { paddingValues ->
        PullToRefreshBox(
            isRefreshing = state.isLoading,
            onRefresh = onRefreshClick,
            modifier = Modifier.fillMaxSize().padding(paddingValues)
        ) {
            // Nothing is drawn inside the refresh box until a pipeline is present. The job graph
            // is added only when the job list is non-empty.
            val pipeline = state.pipeline
            if (pipeline != null) {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                ) {
                    PipelineInfoHeader(pipeline)
                    if (state.jobs.isNotEmpty()) {
                        PipelineGraph(
                            jobs = state.jobs,
                            onJobClick = onJobClick,
                            onRetryJob = onRetryJob,
                            onCancelJob = onCancelJob
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the pipeline's summary: status badge and id, duration, created time, optional finished
 * time, ref and optional author, ending with a divider.
 */
@Composable
private fun PipelineInfoHeader(pipeline: Pipeline) {
    // remember keeps one instant across recompositions, so any missing timestamp falls back to the
    // moment the header first composed. The duration of a running pipeline therefore does not
    // tick. If both startedAt and finishedAt are null, getTimeTaken receives the same instant
    // twice.
    val now = remember { Clock.System.now() }
    val createdAt = pipeline.createdAt ?: now
    val startedAt = pipeline.startedAt ?: now
    val finishedAt = pipeline.finishedAt ?: now

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            StatusBadge(pipeline.status)

            Text(
                text = stringResource(Res.string.pipeline_name, pipeline.id),
                style = MaterialTheme.typography.titleMedium
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = stringResource(
                    Res.string.pipeline_duration,
                    DateUtil.getTimeTaken(startedAt, finishedAt)
                ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = stringResource(Res.string.pipeline_created, relativeTimeSpanString(createdAt)),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // Unlike the duration, which substitutes now, the finished line appears only when
        // finishedAt is actually set.
        pipeline.finishedAt?.let { finished ->
            Text(
                text = stringResource(
                    Res.string.pipeline_finished,
                    relativeTimeSpanString(finished)
                ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = stringResource(Res.string.pipeline_ref, pipeline.ref ?: ""),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The author text is left out entirely when either the user or the user's name is
            // null.
            pipeline.user?.name?.let { name ->
                Text(
                    text = stringResource(Res.string.pipeline_commit_author, name),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}

/**
 * Builds the stage graph: stages are ordered columns, and each column lists its jobs, with short
 * connector lines between neighbouring columns.
 */
@Composable
private fun PipelineGraph(
    jobs: List<Build>,
    onJobClick: (Build) -> Unit,
    onRetryJob: (Build) -> Unit,
    onCancelJob: (Build) -> Unit
) {
    // Sorting by id fixes both the stage order (first appearance) and the job order inside each
    // stage. For example, jobs 3(test), 1(build), 2(test) become 1, 2, 3, giving stages [build,
    // test] and the test column 2 then 3.
    val sortedJobs = jobs.sortedBy { it.id }

    // Jobs whose stage is null add nothing to this list, so no column is created for them.
    val stages = sortedJobs.mapNotNull { it.stage }.distinct()

    // Null stages are mapped to a key only so that groupBy accepts them; the lookups below use
    // only the names from stages.
    val jobsByStage = sortedJobs.groupBy { it.stage ?: "" }

    val scrollState = rememberScrollState()

    val lineColor = MaterialTheme.colorScheme.outlineVariant

    // IntrinsicSize.Max makes the row as tall as its tallest stage card, which gives the connector
    // boxes a real height for fillMaxHeight. The row scrolls horizontally because every card has a
    // fixed width.
    Row(
        modifier = Modifier
            .horizontalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.Top
    ) {
        stages.forEachIndexed { index, stage ->
            val stageJobs = jobsByStage[stage] ?: emptyList()

            StageColumn(
                stageName = stage,
                jobs = stageJobs,
                onJobClick = onJobClick,
                onRetryJob = onRetryJob,
                onCancelJob = onCancelJob
            )

            // Connectors go only between stages, so n stages get n - 1 lines; for example, 3
            // stages get 2.
            if (index < stages.lastIndex) {
                // Connector line between neighbouring stages
                Box(
                    modifier = Modifier
                        .width(24.dp)
                        .fillMaxHeight()
                        .drawBehind {
                            // The line is drawn at a fixed 20dp from the top rather than centred,
                            // so it stays at the same height whatever the heights of the stage
                            // columns.
                            val y = 20.dp.toPx()
                            drawLine(
                                color = lineColor,
                                start = Offset(0f, y),
                                end = Offset(size.width, y),
                                strokeWidth = 2.dp.toPx()
                            )
                        }
                )
            }
        }
    }
}

/**
 * Renders one stage as a fixed 200dp card containing the stage name above its job rows.
 */
@Composable
private fun StageColumn(
    stageName: String,
    jobs: List<Build>,
    onJobClick: (Build) -> Unit,
    onRetryJob: (Build) -> Unit,
    onCancelJob: (Build) -> Unit
) {
    Card(
        modifier = Modifier.width(200.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
        )
    ) {
        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            Text(
                text = stageName,
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurface
            )

            Spacer(modifier = Modifier.height(8.dp))

            jobs.forEachIndexed { index, job ->
                JobRow(
                    build = job,
                    onClick = { onJobClick(job) },
                    onRetry = { onRetryJob(job) },
                    onCancel = { onCancelJob(job) }
                )
                // The spacer is added only between rows, so there is none after the last job.
                if (index < jobs.lastIndex) {
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }
    }
}

/**
 * Renders one job as a status-tinted icon and its name. A tap opens the job, and a long press
 * opens a retry/cancel menu anchored to the row.
 */
@Composable
private fun JobRow(
    build: Build,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit
) {
    // Both the tint and the icon are derived from the same status value, so they always agree.
    val statusColor = statusColor(build.status)
    val icon = statusIcon(build.status)
    // The menu flag is remembered per row, so only the row that was long-pressed shows its menu.
    var showMenu by remember { mutableStateOf(false) }

    Box {
        // Long press opens the retry/cancel menu
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainerHighest,
                    shape = RoundedCornerShape(6.dp)
                )
                .combinedClickable(
                    onClick = onClick,
                    onLongClick = { showMenu = true }
                )
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = statusColor
            )
            // Weight 1f gives the name all the width left after the icon, and maxLines 1 keeps
            // every row one line tall. A null name renders as empty text.
            Text(
                text = build.name ?: "",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
        }

        // Each item closes the menu before invoking its callback, and tapping outside the menu
        // closes it without any action.
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false }
        ) {
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.action_retry)) },
                onClick = {
                    showMenu = false
                    onRetry()
                }
            )
            DropdownMenuItem(
                text = { Text(stringResource(Res.string.action_cancel)) },
                onClick = {
                    showMenu = false
                    onCancel()
                }
            )
        }
    }
}
