/*
 * Hosts a single wiki page identified by a project id and a slug. ProjectWikiPageScreen builds
 * ProjectWikiPageViewModel through a factory whose initializer reads it from the app graph, starts
 * it once with both identifiers, and passes the collected uiState to ProjectWikiPageScreenContent,
 * whose back action pops the navigator.
 */
package com.commit451.gitlab.project

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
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

private val wikiPageCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

data class ProjectWikiPageScreen(val projectId: Long, val slug: String) : Screen {

    // Screen key derived from the data class string form
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The factory is used only when no view model is stored for this owner yet, so the graph
        // is read once per screen instance and recomposition keeps the same view model.
        val viewModel: ProjectWikiPageViewModel = viewModel(factory = viewModelFactory { initializer { appGraph.projectWikiPageViewModel } })
        val navigator = LocalNavigator.currentOrThrow

        val uiState by viewModel.uiState.collectAsState()

        // Runs once on entering composition. projectId and slug are fixed for this screen, and a
        // different page is a separate screen instance with its own key.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId, slug)
        }

        ProjectWikiPageScreenContent(
            state = uiState,
            onBackClick = { navigator.pop() }
        )
    }
}
