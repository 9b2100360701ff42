/*
 * Shows the project lists as a Voyager screen, getting its view model from the app graph in a
 * composition local and drawing the uiState collected from it. On entering composition it stores
 * "projects" as the starting screen in Prefs and calls initialize. A second effect listens for
 * global navigation events and routes them onto the navigator. Refresh and load-more callbacks for
 * the all, mine and starred lists go straight to view model methods.
 */
package com.commit451.gitlab.projects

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
import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.project.ProjectScreen
import com.commit451.gitlab.search.SearchScreen
import com.commit451.gitlab.user.UserScreen

class ProjectsScreen : Screen {
    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The initializer reads graph.projectsViewModel only when the store has no
        // ProjectsViewModel yet, so recompositions reuse the same instance.
        val viewModel = viewModel<ProjectsViewModel>(factory = viewModelFactory {
            initializer { graph.projectsViewModel }
        })
        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()

        // The Unit key runs this once when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "projects"
            viewModel.initialize()
        }
        // This collection suspends for as long as the screen stays composed and is cancelled when
        // it leaves.
        LaunchedEffect(Unit) {
            // Secondary screens are pushed on top; everything else replaces the stack
            NavigationEvent.events.collect { screen ->
                when (screen) {
                    is ProjectsScreen -> Unit
                    is AboutScreen,
                    is UserScreen,
                    is DebugScreen,
                    is EnableDeepLinksScreen -> navigator.push(screen)
                    is LoginScreen -> {
                        // With showClose, login is stacked so closing it returns here; without it,
                        // login replaces the whole stack, leaving nothing to go back to.
                        if (screen.showClose) navigator.push(screen) else navigator.replaceAll(screen)
                    }
                    else -> navigator.replaceAll(screen)
                }
            }
        }

        // Project taps pass the numeric project id to ProjectScreen as a string.
        ProjectsScreenContent(
            uiState = uiState,
            onSearchClick = { navigator.push(SearchScreen()) },
            onProjectClick = { project -> navigator.push(ProjectScreen(project.id.toString())) },
            onRefreshAll = viewModel::loadAllProjects,
            onRefreshMine = viewModel::loadMyProjects,
            onRefreshStarred = viewModel::loadStarredProjects,
            onLoadMoreAll = viewModel::loadMoreAllProjects,
            onLoadMoreMine = viewModel::loadMoreMyProjects,
            onLoadMoreStarred = viewModel::loadMoreStarredProjects,
        )
    }
}
