/*
 * A Voyager screen for the activity feed that records this screen as the starting one, starts the
 * first load, and routes navigation requests from NavigationEvent to the navigator. Refresh goes
 * straight to loadFeed and tapping an event uses navigateForEvent; ActivityFeedScreenContent does
 * the drawing.
 */
package com.commit451.gitlab.activityfeed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.about.AboutScreen
import com.commit451.gitlab.composable.navigateForEvent
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.debug.DebugScreen
import com.commit451.gitlab.deeplinks.EnableDeepLinksScreen
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.NavigationEvent
import com.commit451.gitlab.user.UserScreen

/**
 * The signed-in user's activity, a top-level screen of the drawer.
 */
class ActivityFeedScreen : Screen {
    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        val model = viewModel { graph.activityFeedViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val uiState by model.uiState.collectAsState()

        LaunchedEffect(Unit) {
            // Runs each time this screen enters composition, so the preference is rewritten on
            // every return; the load goes through initialize rather than loadFeed.
            Prefs.startingScreen = "activity"
            model.initialize()
        }

        // Overlay screens are pushed; everything else replaces the back stack.
        LaunchedEffect(Unit) {
            // Collects for as long as this screen stays composed. A request for this same screen
            // is ignored. A login screen with a close button is stacked on top, and one without it
            // replaces the whole stack.
            NavigationEvent.events.collect { target ->
                when (target) {
                    is ActivityFeedScreen -> Unit
                    is AboutScreen,
                    is UserScreen,
                    is DebugScreen,
                    is EnableDeepLinksScreen -> navigator.push(target)
                    is LoginScreen -> if (target.showClose) navigator.push(target) else navigator.replaceAll(target)
                    else -> navigator.replaceAll(target)
                }
            }
        }

        ActivityFeedScreenContent(
            state = uiState,
            onRefresh = model::loadFeed,
            onOpenEvent = { event -> navigator.navigateForEvent(event) },
        )
    }
}
