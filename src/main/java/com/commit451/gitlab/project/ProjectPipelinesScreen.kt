/*
 * Shows a project's pipelines as a navigable screen backed by a view model taken from the app
 * graph. On first composition it initializes the view model with the project id and subscribes to
 * the event bus, forwarding each pipeline change to the view model. Both state flows are collected
 * as Compose state and handed to a stateless content composable, whose callbacks go back to the
 * view model or the navigator.
 */
package com.commit451.gitlab.project

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.LocalNavigator
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.PipelineChangedEvent
import com.commit451.gitlab.pipeline.details.PipelineScreen

data class ProjectPipelinesScreen(
    val projectId: Long
) : Screen {
    /**
     * Taken from the data class's toString, so it includes projectId: screens for different
     * projects get distinct keys, while the same project yields the same key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory runs only when no matching view model is already stored, so repeated
        // recompositions reuse one instance.
        val viewModel = viewModel<ProjectPipelinesViewModel>(
            factory = viewModelFactory {
                initializer {
                    appGraph.projectPipelinesViewModel
                }
            }
        )
        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()
        val listState by viewModel.listManager.state.collectAsState()

        // The Unit key makes this run once per entry into composition, not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }

        // This collection lasts only while the screen is in composition and is cancelled when it
        // leaves.
        LaunchedEffect(Unit) {
            EventBus.rawEvents().collect { event ->
                if (event is PipelineChangedEvent) {
                    viewModel.onPipelineChanged(event.pipeline)
                }
            }
        }

        // Refresh reloads through the view model, while load-more pages through its list manager.
        ProjectPipelinesScreenContent(
            uiState = uiState,
            listState = listState,
            onBack = { navigator.pop() },
            onScopeSelected = { scope ->
                viewModel.setScope(scope)
            },
            onRefresh = {
                viewModel.load()
            },
            onLoadMore = {
                viewModel.listManager.loadMore()
            },
            onPipelineClick = { pipeline ->
                navigator.push(PipelineScreen(projectId, pipeline.id))
            }
        )
    }
}
