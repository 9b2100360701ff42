/*
 * Hosts the debug screen in Voyager navigation. It takes its view model from the app graph,
 * observes its UI state and passes that state, along with a back callback, to DebugScreenContent.
 */
package com.commit451.gitlab.debug

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph

class DebugScreen : Screen {
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory lambda runs only when no matching view model is stored yet.
        val model = viewModel {
            appGraph.debugViewModel
        }

        val navigator = LocalNavigator.currentOrThrow
        val state = model.uiState.collectAsState().value
        // Remembered per navigator, so DebugScreenContent gets the same callback across
        // recompositions.
        val onBack: () -> Unit = remember(navigator) {
            {
                navigator.pop()
            }
        }
        DebugScreenContent(
            state = state,
            onBack = onBack
        )
    }
}
