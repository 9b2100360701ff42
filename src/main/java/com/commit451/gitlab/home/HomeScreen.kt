package com.commit451.gitlab.home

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
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.project.ProjectScreen
import com.commit451.gitlab.search.SearchScreen
import com.commit451.gitlab.user.UserScreen

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.removed_from_favorites

import org.jetbrains.compose.resources.stringResource

class HomeScreen : Screen {
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // viewModel() keeps one instance per owner, so the initializer only reads
        // appGraph.homeViewModel when no instance exists yet.
        val viewModel = viewModel<HomeViewModel>(factory = viewModelFactory {
            initializer {
                appGraph.homeViewModel
            }
        })

        val navigator = LocalNavigator.currentOrThrow
        val uiState by viewModel.uiState.collectAsState()
        // Resolved here because stringResource is composable and cannot be called from the
        // non-composable remove callback below.
        val removedFromFavoritesMessage = stringResource(Res.string.removed_from_favorites)

        // Unit key runs this once per entry into composition, not on recomposition.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "home"
            viewModel.initialize()
        }

        // Overlay screens are pushed, everything else replaces the back stack
        LaunchedEffect(Unit) {
            // This collection stops when the screen leaves composition.
            NavigationEvent.events.collect { event ->
                when (event) {
                    is HomeScreen -> Unit
                    is AboutScreen, is UserScreen, is DebugScreen, is EnableDeepLinksScreen -> navigator.push(event)
                    is LoginScreen -> {
                        // With a close button, login sits on top of home so it can be dismissed.
                        // Without one, it clears the whole back stack so back cannot return to
                        // home.
                        if (event.showClose) {
                            navigator.push(event)
                        } else {
                            navigator.replaceAll(event)
                        }
                    }

                    else -> navigator.replaceAll(event)
                }
            }
        }

        HomeScreenContent(
            uiState = uiState,
            onReloadClick = { viewModel.load() },
            onMenuItemSelected = { navigator.push(it) },
            onFavoriteSelected = { favorite -> navigator.push(ProjectScreen(favorite.projectId.toString())) },
            onRemoveFavoriteSelected = { favorite -> viewModel.removeFavorite(favorite.projectId, removedFromFavoritesMessage) },
            onSearchClick = { navigator.push(SearchScreen()) },
            onLoginClick = { navigator.push(LoginScreen(showClose = true)) },
            onMessageShown = viewModel::onMessageShown
        )
    }
}
