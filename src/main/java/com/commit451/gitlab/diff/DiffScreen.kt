package com.commit451.gitlab.diff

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

/**
 * A commit and its diff. Caller passes the [projectId] and the commit SHA [commitId] via the
 * Voyager screen's constructor.
 */
data class DiffScreen(
    val projectId: Long,
    val commitId: String,
) : Screen {
    /**
     * The data class toString includes both arguments, so each commit gets its own key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory runs only when no DiffViewModel is stored yet for this owner.
        val viewModel: DiffViewModel = viewModel(
            factory = viewModelFactory {
                initializer { graph.diffViewModel }
            },
        )
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()

        // Keyed on Unit, so this runs when Content enters composition, not on every recomposition.
        LaunchedEffect(Unit) { viewModel.initialize(projectId, commitId) }

        DiffScreenContent(
            state = state,
            onBackClick = { navigator.pop() },
            onRefresh = viewModel::onRefresh,
        )
    }
}
