/*
 * Shows one snippet of a project and its notes as a Voyager screen, backed by a view model taken
 * from the app graph. On entry it asks the model to load the snippet, then listens to navigation
 * results so that a note written on CreateNoteScreen is posted by this model. Everything drawn
 * comes from the model's uiState: a top bar, a button for adding a note, the snippet body, a
 * snackbar for pending messages and a dimmed progress overlay.
 */
package com.commit451.gitlab.snippet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.OverflowMenuItem
import com.commit451.gitlab.composable.OverflowMenuTopBar
import com.commit451.gitlab.createnote.CreateNoteScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder
import com.commit451.gitlab.platform.shareUrl
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_share
import zaltavex.composeapp.generated.resources.snippet_number
import org.jetbrains.compose.resources.stringResource

data class SnippetScreen(val projectId: Long, val snippetId: Long) : Screen {
    /**
     * The data class toString includes both ids, so SnippetScreen(1, 2) gets the key
     * "SnippetScreen(projectId=1, snippetId=2)", and screens with equal ids share a key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when no view model exists yet, so recomposition keeps the
        // same instance and its state.
        val model = viewModel { graph.snippetViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val state by model.uiState.collectAsState()
        val snackbarHostState = LocalSnackbarHostState.current

        // Load the snippet when the screen first appears.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so recomposition does not reload; the ids are fixed constructor
            // values.
            model.initialize(projectId, snippetId)
        }

        // Post a note when CreateNoteScreen reports one.
        LaunchedEffect(Unit) {
            // This collection stays suspended for as long as the screen is composed; results of
            // any other type are ignored.
            NavigationResultHolder.results.collect { result ->
                if (result is NavigationResult.NoteCreated) {
                    model.postNote(result.body)
                }
            }
        }

        // Show a snackbar for any pending message, then clear it.
        val snackbarMessage = state.messageResId?.let { stringResource(it) }
        // Keyed on the message text, so the effect restarts only when that text changes;
        // onMessageShown runs only after showSnackbar returns.
        LaunchedEffect(snackbarMessage) {
            if (snackbarMessage != null) {
                snackbarHostState.showSnackbar(snackbarMessage)
                model.onMessageShown()
            }
        }

        // The outer Box lets the overlay below, as a later child, draw over the whole Scaffold,
        // top bar included.
        Box(Modifier.fillMaxSize()) {
            // Until the snippet loads the title is an empty string, and Share does nothing while
            // the snippet or its webUrl is null; the button likewise does nothing until the
            // project is known.
            Scaffold(
                topBar = {
                    val snippet = state.snippet
                    val number =
                        if (snippet != null) stringResource(Res.string.snippet_number, snippet.id) else ""
                    val subtitle = state.project?.nameWithNamespace
                    val shareLabel = stringResource(Res.string.action_share)
                    OverflowMenuTopBar(
                        title = number,
                        subtitle = subtitle,
                        navigationIcon = {
                            IconButton(
                                onClick = { navigator.pop() },
                                content = ComposableSingletonsSnippetScreenKt.closeIcon,
                            )
                        },
                        menuItems = listOf(
                            OverflowMenuItem(
                                text = shareLabel,
                                onClick = { state.snippet?.webUrl?.let { shareUrl(it) } },
                            ),
                        ),
                    )
                },
                floatingActionButton = {
                    FloatingActionButton(
                        onClick = {
                            val p = state.project
                            if (p != null) navigator.push(CreateNoteScreen(p.id))
                        },
                        content = ComposableSingletonsSnippetScreenKt.addNoteIcon,
                    )
                },
            ) { padding ->
                Box(Modifier.fillMaxSize().padding(padding)) {
                    val project = state.project
                    val snippet = state.snippet
                    // The body stays blank until both project and snippet are loaded; no error
                    // view is drawn here.
                    if (project != null && snippet != null) {
                        SnippetContent(
                            state = state,
                            onRefresh = model::refresh,
                            onLoadMoreNotes = model::loadMoreNotes,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }
            // The overlay shows during the first load and while a note is being posted, with the
            // content under it dimmed by black at 0.25 alpha.
            if (state.isLoading || state.isPostingNote) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.25f)),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
