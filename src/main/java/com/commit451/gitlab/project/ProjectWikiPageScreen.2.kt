package com.commit451.gitlab.project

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

data class ProjectWikiPageScreen(val projectId: Long, val slug: String) : Screen {

    // Screen key derived from the data class string form
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory runs only when this owner has no such ViewModel yet, so the instance
        // outlives recomposition and configuration changes.
        val viewModel: ProjectWikiPageViewModel = viewModel(factory = viewModelFactory { initializer { appGraph.projectWikiPageViewModel } })
        val navigator = LocalNavigator.currentOrThrow

        val uiState by viewModel.uiState.collectAsState()

        // Keyed on Unit, so initialize runs when Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId, slug)
        }

        ProjectWikiPageScreenContent(
            state = uiState,
            onBackClick = { navigator.pop() }
        )
    }
}
