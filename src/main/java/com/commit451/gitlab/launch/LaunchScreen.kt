package com.commit451.gitlab.launch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.login.LoginScreen
import com.commit451.gitlab.routing.DeepLinkScreenHolder

/**
 * The root of every navigator: signs in with the stored current account and replaces itself with
 * the start screen (then opens a deep link that arrived meanwhile), or goes to login when no
 * account is stored.
 */
class LaunchScreen : Screen {

    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        val navigator = LocalNavigator.currentOrThrow

        LaunchedEffect(Unit) {
            val account = Prefs.currentAccount
            if (account == null) {
                navigator.replaceAll(LoginScreen())
                return@LaunchedEffect
            }
            graph.sessionManager.setAccount(account)
            navigator.replaceAll(startScreen(Prefs.startingScreen))
            DeepLinkScreenHolder.consumePending()?.let { navigator.push(it) }
        }

        Box(modifier = Modifier.fillMaxSize())
    }
}
