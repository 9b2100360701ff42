package com.commit451.gitlab.mergerequests

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.mergerequest.MergeRequestScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.user.UserScreen

class MergeRequestsScreen(
    private val initialFilter: MergeRequestFilter? = null,
) : Screen {
    /**
     * The default toString includes the identity hash, so every instance gets its own key, even
     * with the same filter.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // The lambda runs only when no view model is stored yet.
        val model = viewModel { appGraph.mergeRequestsViewModel }
        val navigator = LocalNavigator.currentOrThrow

        val state by model.uiState.collectAsState()

        // Keyed on Unit, this runs once per entry into composition, not on recomposition.
        LaunchedEffect(Unit) {
            Prefs.startingScreen = "merge_requests"
            model.initialize(initialFilter)
        }

        LaunchedEffect(Unit) {
            // A route to this same screen is ignored. A closable login is pushed so back returns
            // here; any other route, including a non-closable login, clears the stack.
            NavigationEvent.events.collect { route ->
                when (route) {
                    is MergeRequestsScreen -> { /* no-op */ }
                    is AboutScreen, is UserScreen, is DebugScreen, is EnableDeepLinksScreen -> {
                        navigator.push(route)
                    }
                    is LoginScreen -> {
                        if (route.showClose) {
                            navigator.push(route)
                        } else {
                            navigator.replaceAll(route)
                        }
                    }
                    else -> navigator.replaceAll(route)
                }
            }
        }

        MergeRequestsScreenContent(
            state = state,
            onFilterSelected = { model.selectFilter(it) },
            onRefresh = { model.loadMergeRequests() },
            onLoadMore = { model.loadMore() },
            onMergeRequestClick = { mr ->
                navigator.push(MergeRequestScreen(mr.projectId, mr.iid))
            }
        )
    }
}
