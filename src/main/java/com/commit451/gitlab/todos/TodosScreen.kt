package com.commit451.gitlab.todos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalUriHandler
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
import com.commit451.gitlab.extension.resolveUrl
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.user.UserScreen

class TodosScreen : Screen {
    @Composable
    override fun Content() {
        val container = LocalAppGraph.current
        val model = viewModel<TodosViewModel>(
            factory = viewModelFactory {
                initializer { container.todosViewModel }
            }
        )
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        val uiState by model.uiState.collectAsState()

        // Keyed on Unit, so this runs once when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "todos"
            model.initialize()
        }

        // Overlay screens are pushed; everything else replaces the back stack
        LaunchedEffect(Unit) {
            NavigationEvent.events.collect { target ->
                when (target) {
                    is TodosScreen -> Unit
                    is AboutScreen,
                    is UserScreen,
                    is DebugScreen,
                    is EnableDeepLinksScreen -> navigator.push(target)
                    is LoginScreen -> if (target.showClose) navigator.push(target) else navigator.replaceAll(target)
                    else -> navigator.replaceAll(target)
                }
            }
        }

        TodosScreenContent(
            state = uiState,
            onRefreshPending = model::loadPendingTodos,
            onRefreshDone = model::loadDoneTodos,
            onLoadMorePending = model::loadMorePending,
            onLoadMoreDone = model::loadMoreDone,
            onTodoClicked = { todo ->
                val targetUrl = todo.targetUrl ?: return@TodosScreenContent
                uriHandler.openUri(targetUrl.resolveUrl(container.gitLabApi.account))
            },
            onDoneClicked = { todo ->
                model.markAsDone(todo.id)
            },
        )
    }
}
