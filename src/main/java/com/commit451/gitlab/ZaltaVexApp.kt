/*
 * Root composable that wraps the whole UI in the app graph, a Material theme, a snackbar host and
 * a link handler, around one Voyager navigator that starts at LaunchScreen. An AccountSwitchEvent
 * from the event bus bumps a counter that keys the navigator. This drops the whole back stack and
 * rebuilds it from LaunchScreen. Each navigator instance runs two coroutines. One pushes deep-link
 * screens once the user is past launch and login. The other handles Unauthorized auth events by
 * removing the current account and resetting the stack to LoginScreen.
 */
package com.commit451.gitlab

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalUriHandler
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.FadeTransition
import co.touchlab.kermit.Logger
import com.commit451.gitlab.auth.AuthEvent
import com.commit451.gitlab.auth.AuthStateManager
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.di.AppGraph
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.AccountSwitchEvent
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.launch.LaunchScreen
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.navigation.GitLabUriHandler
import com.commit451.gitlab.platform.onAccountLogout
import com.commit451.gitlab.routing.DeepLinkScreenHolder
import com.commit451.gitlab.ui.rememberDynamicColorScheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Reading this without a surrounding provider throws; ZaltaVexApp provides it above the Scaffold.
 */
val LocalSnackbarHostState = compositionLocalOf<SnackbarHostState> {
    error("No SnackbarHostState provided")
}

@Composable
fun ZaltaVexApp(graph: AppGraph) {
    val isDark = isSystemInDarkTheme()
    // Recomputed when the system dark mode flips, since isDark is read during composition.
    val colors = rememberDynamicColorScheme(isDark, Prefs.dynamicColor)

    CompositionLocalProvider(LocalAppGraph provides graph) {
        MaterialTheme(colorScheme = colors) {
        val snackbarHostState = remember { SnackbarHostState() }
        val snackbarScope = rememberCoroutineScope()
        // Only ever incremented; the number itself means nothing, only that a change forces the
        // key block below to rebuild.
        val relaunchKey = remember { mutableIntStateOf(0) }

        val defaultUriHandler = LocalUriHandler.current
        // Rebuilt only when the platform handler changes. The message callback launches in
        // snackbarScope so showSnackbar, a suspend call, can be triggered from non-suspending link
        // handling.
        val gitLabUriHandler = remember(defaultUriHandler) {
            GitLabUriHandler(defaultUriHandler) { msg ->
                snackbarScope.launch { snackbarHostState.showSnackbar(msg) }
            }
        }

        // Restart the navigator when an account is switched
        LaunchedEffect(Unit) {
            // Started once for the composable's lifetime because of the Unit key; any event that
            // is not an AccountSwitchEvent is ignored.
            EventBus.rawEvents().collect { event ->
                if (event is AccountSwitchEvent) {
                    relaunchKey.intValue++
                }
            }
        }

        CompositionLocalProvider(
            LocalUriHandler provides gitLabUriHandler,
            LocalSnackbarHostState provides snackbarHostState
        ) {
            Scaffold(
                snackbarHost = {
                    SnackbarHost(snackbarHostState)
                }
            ) { paddingValues ->
                // Keyed so account switch causes full navigator restart
                key(relaunchKey.intValue) {
                    // A new key value creates a fresh Navigator, so after a switch the stack again
                    // holds only a LaunchScreen.
                    Navigator(screen = LaunchScreen()) { navigator ->
                        // Deep-link handling and auth events run once per navigator instance
                        LaunchedEffect(Unit) {
                            launch {
                                DeepLinkScreenHolder.screens.collect { screen ->
                                    if (navigator.lastItem is LaunchScreen || navigator.lastItem is LoginScreen) {
                                        // consumePending is skipped here, so a link arriving before
                                        // sign-in is left pending; LaunchScreen or LoginScreen takes it.
                                        return@collect
                                    }
                                    // Cleared before pushing, since this collector has taken the
                                    // link; leaving it pending would let LaunchScreen or
                                    // LoginScreen act on it again later.
                                    DeepLinkScreenHolder.consumePending()
                                    navigator.push(screen)
                                }
                            }
                            launch {
                                AuthStateManager.authEvents.collectLatest { event ->
                                    when (event) {
                                        AuthEvent.Unauthorized -> {
                                            // The current account is read before it is removed, so
                                            // the account that got the unauthorized response is
                                            // the one dropped.
                                            Prefs.removeAccount(graph.sessionManager.currentAccount)
                                            onAccountLogout()
                                            // replaceAll runs last and clears the entire stack, so
                                            // back navigation cannot return to screens of the
                                            // removed account.
                                            navigator.replaceAll(LoginScreen())
                                        }
                                    }
                                }
                            }
                        }
                        // Log screen launches for debugging
                        val currentItem = navigator.lastItem
                        // Keyed on the top screen, so the log fires once per screen change rather
                        // than on every recomposition.
                        LaunchedEffect(currentItem) {
                            Logger.d { "Screen launched: ${currentItem::class.simpleName}" }
                        }
                        // Renders the navigator's top screen, fading between screens on push, pop
                        // or replace.
                        FadeTransition(navigator)
                    }
                }
            }
        }
        }
    }
}
