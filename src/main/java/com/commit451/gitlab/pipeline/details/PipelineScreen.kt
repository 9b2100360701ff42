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

/**
 * Pipeline details screen. Caller passes the [projectId] + [pipelineId] via the
 * Voyager screen's constructor.
 */
data class PipelineScreen(
    val projectId: Long,
    val pipelineId: Long,
) : Screen {
    /**
     * The data class toString includes projectId and pipelineId, so each pipeline gets its own
     * key, and screens with equal arguments share one.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory runs only when no PipelineViewModel is stored yet for this owner.
        val viewModel: PipelineViewModel = viewModel(
            factory = viewModelFactory {
                initializer { graph.pipelineViewModel }
            },
        )
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()

        // Keyed on Unit, so this runs when Content enters composition, not on every recomposition.
        LaunchedEffect(Unit) { viewModel.initialize(projectId, pipelineId) }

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
