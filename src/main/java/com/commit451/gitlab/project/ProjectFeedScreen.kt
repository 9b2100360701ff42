/*
 * Shows the activity feed of one project, wiring a ProjectFeedViewModel to
 * ProjectFeedScreenContent. The screen starts the first load, collects the view model's state for
 * rendering and passes callbacks for back, retry and opening an event.
 */
package com.commit451.gitlab.project

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.composable.navigateForEvent
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.model.api.Event

data class ProjectFeedScreen(val projectId: Long) : Screen {
    /**
     * The data class toString includes projectId, so each project gets its own navigation key.
     */
    override val key: ScreenKey = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when this owner has no stored instance yet.
        val viewModel: ProjectFeedViewModel = viewModel<ProjectFeedViewModel> { graph.projectFeedViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()

        // Keyed on Unit, so this runs on entering composition, not on recomposition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }
        // The remembered callbacks keep the same lambda instances across recompositions until
        // navigator or viewModel change.
        ProjectFeedScreenContent(
            state = uiState,
            onNavigateBack = remember(navigator) {
                { navigator.pop() }
            },
            onRetry = remember(viewModel) {
                { viewModel.loadFeed() }
            },
            onOpenEvent = remember(navigator) {
                { event: Event -> navigator.navigateForEvent(event) }
            },
        )
    }
}
