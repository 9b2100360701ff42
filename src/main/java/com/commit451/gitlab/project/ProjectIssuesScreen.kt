/*
 * Shows a project's issue list as a Voyager screen backed by ProjectIssuesViewModel, which comes
 * from the app graph and is initialized with the project id on first composition. The view model's
 * uiState and listManager state flows are collected and handed to IssuesContent, whose refresh,
 * load-more and issue-state callbacks go back to the view model. The buttons push AddIssueScreen
 * or IssueScreen or pop this screen, and an IssueReloadEvent subscription reloads the list.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.addissue.AddIssueScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.IssueReloadEvent
import com.commit451.gitlab.issue.IssueScreen

/** Issues tracker for a project. */
data class ProjectIssuesScreen(val projectId: Long) : Screen {
    /**
     * Built from the data class toString, so the key carries projectId: ProjectIssuesScreen(5)
     * gets "ProjectIssuesScreen(projectId=5)", and screens for different projects get different
     * keys.
     */
    override val key: String = toString()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda only runs when no view model of this type exists yet in the current
        // owner; otherwise the existing instance and its state are reused.
        val viewModel: ProjectIssuesViewModel = viewModel {
            graph.projectIssuesViewModel
        }
        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()
        val listState by viewModel.listManager.state.collectAsState()

        // Keyed on Unit, so initialize runs when Content enters composition and is not repeated on
        // recompositions.
        LaunchedEffect(Unit) {
            viewModel.initialize(projectId)
        }
        // An issue created or changed on a screen above this one shows once this one is back.
        LaunchedEffect(Unit) {
            // collect suspends for as long as this effect stays in composition, so each event
            // posted in that time triggers a load.
            EventBus.on<IssueReloadEvent>(viewModel).collect { viewModel.load() }
        }

        // The padding passed to the content lambda is applied to IssuesContent so the list is not
        // drawn under the top bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Issues") },
                    navigationIcon = {
                        IconButton(onClick = { navigator.pop() }) {
                            Icon(Icons.Default.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
            floatingActionButton = {
                FloatingActionButton(onClick = { navigator.push(AddIssueScreen(projectId)) }) {
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            },
        ) { padding ->
            IssuesContent(
                uiState = uiState,
                listState = listState,
                onRefresh = viewModel::load,
                onLoadMore = viewModel.listManager::loadMore,
                onIssueClick = { issue ->
                    // Prefer the project-scoped iid, falling back to the global id
                    val issueId = if (issue.iid > 0L) issue.iid else issue.id
                    navigator.push(IssueScreen(projectId, issueId))
                },
                onUpdateIssue = viewModel::setIssueState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
            )
        }
    }
}
