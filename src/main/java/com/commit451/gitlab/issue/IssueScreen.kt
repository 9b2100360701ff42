/*
 * Shows one issue of a project as a navigable screen by feeding the issue view model's state and
 * actions into the stateless content composable. It loads the issue once on first composition and
 * posts note bodies that come back through the shared navigation result stream. When the state
 * reports the issue as deleted, it shows a snackbar and pops back instead of drawing the content.
 * The browser, edit and note actions only act once the project and issue are present in the state.
 */
package com.commit451.gitlab.issue

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.addissue.AddIssueScreen
import com.commit451.gitlab.createnote.CreateNoteScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.extension.getUrl
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.navigation.NavigationResult
import com.commit451.gitlab.navigation.NavigationResultHolder
import com.commit451.gitlab.platform.openInBrowser
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.issue_deleted
import org.jetbrains.compose.resources.stringResource

data class IssueScreen(val projectId: Long, val issueIid: Long) : Screen {

    /**
     * Built from the data class's toString, so the key contains projectId and issueIid, and two
     * screens for the same issue get equal keys.
     */
    override val key: ScreenKey = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The initializer runs only when the owner holds no view model of this type yet; otherwise
        // the existing instance and its state are reused.
        val viewModel: IssueViewModel = viewModel(
            initializer = { appGraph.issueViewModel },
        )
        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()
        val snackbarHostState = LocalSnackbarHostState.current

        // Keyed on Unit, so loading starts once when the screen enters composition and does not
        // restart on recomposition.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId, issueIid)
        }

        // Post notes handed back from the note creation screen
        LaunchedEffect(Unit) {
            // This collection stays suspended while the screen is composed, and any result other
            // than NoteCreated is ignored.
            NavigationResultHolder.results.collect { result ->
                if (result is NavigationResult.NoteCreated) {
                    viewModel.postNote(result.body)
                }
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            if (uiState.isDeleted) {
                val deletedMessage = stringResource(Res.string.issue_deleted)
                // showSnackbar suspends until the message is dismissed or times out, so pop runs
                // only after the message has been seen.
                LaunchedEffect(Unit) {
                    snackbarHostState.showSnackbar(deletedMessage)
                    navigator.pop()
                }
            } else {
                // The open-in-browser and edit callbacks do nothing while either the issue or the
                // project is still null.
                IssueScreenContent(
                    uiState = uiState,
                    onBack = { navigator.pop() },
                    onOpenInBrowser = {
                        uiState.issue?.let { issue ->
                            uiState.project?.let { project ->
                                openInBrowser(issue.getUrl(project))
                            }
                        }
                    },
                    onToggleOpenClose = viewModel::closeOrOpenIssue,
                    onDelete = viewModel::deleteIssue,
                    onEdit = {
                        uiState.project?.let { project ->
                            val issue = uiState.issue ?: return@let
                            navigator.push(AddIssueScreen(project.id, issue.iid))
                        }
                    },
                    onDismissSnackbar = viewModel::onMessageShown,
                    onLoadNotes = viewModel::loadNotes,
                    onLoadMoreNotes = viewModel::loadMoreNotes,
                    onCreateNote = {
                        uiState.project?.let { project ->
                            navigator.push(CreateNoteScreen(projectId = project.id))
                        }
                    },
                    onAddReaction = viewModel::addReaction,
                    onRemoveReaction = viewModel::removeReaction,
                )
            }
        }
    }
}
