/*
 * Lists a project's branches and tags so one can be picked, then hands the pick back to the
 * previous screen. Content gets its view model from the app graph, starts it once with the project
 * id and current ref, and renders its collected UI state. A branch or tag click builds a Ref,
 * emits it as RefSelected through NavigationResultHolder, then pops this screen.
 */
package com.commit451.gitlab.pickbranchortag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder

/**
 * Screen to pick a branch or tag
 */
data class PickBranchOrTagScreen(val projectId: Long, val currentRef: Ref? = null) : Screen {
    /**
     * The data class's toString includes projectId and currentRef, so screens with equal arguments
     * get the same key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory lambda runs only when no instance exists yet, so recompositions reuse the
        // same view model.
        val viewModel: PickBranchOrTagViewModel = viewModel {
            appGraph.pickBranchOrTagViewModel
        }
        val navigator = LocalNavigator.currentOrThrow

        // Each new uiState value triggers recomposition with the latest state.
        val state by viewModel.uiState.collectAsState()
        
        // Initialize the viewModel
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when Content enters composition, not on every
            // recomposition.
            viewModel.initialize(projectId, currentRef)
        }

        // Loading and paging callbacks forward straight to the view model, which updates uiState.
        PickBranchOrTagScreenContent(
            uiState = state,
            currentRef = currentRef,
            onNavigateBack = { navigator.pop() },
            onBranchClick = { branch ->
                // Ref type 0 is a branch
                val result = Ref(0, branch.name)
                NavigationResultHolder.emit(NavigationResult.RefSelected(result))
                navigator.pop()
            },
            onTagClick = { tag ->
                // Ref type 1 is a tag
                val result = Ref(1, tag.name)
                NavigationResultHolder.emit(NavigationResult.RefSelected(result))
                navigator.pop()
            },
            onLoadBranches = { viewModel.loadBranches() },
            onLoadTags = { viewModel.loadTags() },
            onLoadMoreBranches = { viewModel.loadMoreBranches() }
        )
    }
}
