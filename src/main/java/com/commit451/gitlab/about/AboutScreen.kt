/*
 * A Voyager screen that takes the about view model from the app graph in LocalAppGraph and
 * collects its state, so each new AboutState recomposes AboutScreenContent. It wires back to
 * popping the navigator and the source link to openInBrowser.
 */
package com.commit451.gitlab.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.platform.openInBrowser

/**
 * The app's name, version and source link.
 */
class AboutScreen : Screen {
    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        val model = viewModel { graph.aboutViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val uiState by model.uiState.collectAsState()

        AboutScreenContent(
            state = uiState,
            onBack = { navigator.pop() },
            onOpenSource = { url -> openInBrowser(url) },
        )
    }
}
