/*
 * Navigation entry for one user's profile. It gets the user view model from the app graph, starts
 * it with this user's id, and passes its collected state and callbacks to the stateless content
 * composable. Back pops the navigator, and tapping an event navigates for that event.
 */
package com.commit451.gitlab.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.composable.navigateForEvent
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.model.api.User

/**
 * A user: avatar, name and username, then the user's activity.
 */
data class UserScreen(val user: User) : Screen {
    /**
     * The data class toString includes the user, so each user gets its own screen key.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        val model = viewModel { graph.userViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val uiState by model.uiState.collectAsState()

        // Keyed on Unit, so it runs once each time the screen enters composition; initialize
        // itself wraps its work in initOnce.
        LaunchedEffect(Unit) {
            model.initialize(user.id)
        }

        UserScreenContent(
            user = user,
            state = uiState,
            onBack = { navigator.pop() },
            onRefresh = model::loadEvents,
            onOpenEvent = { event -> navigator.navigateForEvent(event) },
        )
    }
}
