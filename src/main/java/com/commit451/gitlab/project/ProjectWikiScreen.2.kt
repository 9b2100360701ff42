package com.commit451.gitlab.project

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.model.api.Wiki

/**
 * Wiki screen for a specific project
 * @param projectId Project to show wiki pages for
 */
data class ProjectWikiScreen(val projectId: Long) : Screen {

    /**
     * The data class toString includes projectId, so each project gets its own screen key and the
     * same project reuses one.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        val viewModel = viewModel<ProjectWikiViewModel>(
            factory = viewModelFactory {
                initializer { appGraph.projectWikiViewModel }
            }
        )
        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()

        // Keyed on Unit, so initialize runs once each time this screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }

        // A wiki without a slug cannot be opened, so clicking it does nothing.
        ProjectWikiScreenContent(
            uiState = uiState,
            onNavigateBack = { navigator.pop() },
            onRefresh = viewModel::loadWikiPages,
            onLoadMore = viewModel::loadMoreWikiPages,
            onWikiClick = { wiki: Wiki ->
                wiki.slug?.let { slug ->
                    navigator.push(ProjectWikiPageScreen(projectId, slug))
                }
            }
        )
    }
}
