package com.commit451.gitlab.loadsomeinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.di.LocalAppGraph
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.deeplink_navigate_error

/**
 * Opened by a link that names a project's item: loads the project and the item, then replaces
 * itself with the item's screen. On failure it says so and goes back.
 */
data class LoadSomeInfoScreen(
    val loadType: LoadType,
    val projectNamespace: String,
    val projectName: String,
) : Screen {

    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        val viewModel = viewModel { graph.loadSomeInfoViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val snackbarHostState = LocalSnackbarHostState.current
        val uiState by viewModel.uiState.collectAsState()
        val errorText = stringResource(Res.string.deeplink_navigate_error)

        LaunchedEffect(Unit) {
            viewModel.load(loadType, projectNamespace, projectName)
        }
        LaunchedEffect(uiState.destination) {
            uiState.destination?.let { navigator.replace(it) }
        }
        LaunchedEffect(uiState.failed) {
            if (uiState.failed) {
                // The snackbar shows first: popping would end this effect and dismiss it.
                snackbarHostState.showSnackbar(errorText)
                navigator.pop()
            }
        }

        LoadSomeInfoScreenContent(state = uiState)
    }
}
