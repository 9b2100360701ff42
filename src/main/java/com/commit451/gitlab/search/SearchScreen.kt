/*
 * Shows the search UI as a Voyager screen: it takes the search view model from the app graph,
 * collects its state and passes it to SearchScreenContent. Query, search and paging callbacks go
 * straight to the view model, while back and result taps go to the navigator.
 */
package com.commit451.gitlab.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.issue.IssueScreen
import com.commit451.gitlab.mergerequest.MergeRequestScreen
import com.commit451.gitlab.project.ProjectScreen
import com.commit451.gitlab.user.UserScreen

class SearchScreen: Screen {

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory runs only when the current ViewModelStoreOwner holds no SearchViewModel yet,
        // so recompositions reuse the stored instance.
        val viewModel: SearchViewModel = viewModel(
            factory = viewModelFactory {
                initializer { graph.searchViewModel }
            },
        )
        // Throws if the screen is shown outside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Each new state emitted by uiState triggers recomposition.
        val uiState by viewModel.uiState.collectAsState()

        // Opening a result pushes a detail screen on top. Projects are opened by their id as a
        // string, and issues and merge requests by projectId plus iid.
        SearchScreenContent(
            uiState = uiState,
            onQueryChanged = viewModel::onQueryChanged,
            onClearQuery = viewModel::onClearQuery,
            onSearch = viewModel::onSearch,
            onBack = {
                navigator.pop()
            },
            searchProjects = viewModel::searchProjects,
            searchUsers = viewModel::searchUsers,
            searchIssues = viewModel::searchIssues,
            searchMergeRequests = viewModel::searchMergeRequests,
            loadMoreProjects = viewModel::loadMoreProjects,
            loadMoreUsers = viewModel::loadMoreUsers,
            loadMoreIssues = viewModel::loadMoreIssues,
            loadMoreMergeRequests = viewModel::loadMoreMergeRequests,
            onOpenProject = { project ->
                navigator.push(ProjectScreen(project.id.toString()))
            },
            onOpenUser = { user ->
                navigator.push(UserScreen(user))
            },
            onOpenIssue = { issue ->
                navigator.push(IssueScreen(issue.projectId, issue.iid))
            },
            onOpenMergeRequest = { mergeRequest ->
                navigator.push(MergeRequestScreen(mergeRequest.projectId, mergeRequest.iid))
            }
        )
    }
}
