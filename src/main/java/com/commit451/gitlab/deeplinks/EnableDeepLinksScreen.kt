/*
 * Hosts the deep-link setup page. It gets its view model from the app graph, collects the view
 * model's state and passes it to EnableDeepLinksScreenContent. Back pops the navigator, and the
 * settings button calls openLinkSettings. openLinkSettings starts activities from the application
 * context, so each intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.commit451.gitlab.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import co.touchlab.kermit.Logger
import com.commit451.gitlab.App
import com.commit451.gitlab.di.LocalAppGraph

/**
 * The steps to let the app open links of the signed-in server, with a button to the system
 * settings where that is allowed.
 */
class EnableDeepLinksScreen : Screen {
    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The factory lambda runs only when no view model exists yet for this owner, so
        // recompositions reuse the same instance.
        val model = viewModel { graph.enableDeepLinksViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val uiState by model.uiState.collectAsState()

        EnableDeepLinksScreenContent(
            state = uiState,
            onBack = { navigator.pop() },
            onOpenSettings = { openLinkSettings() },
        )
    }
}

/**
 * Opens the app's "Open by default" settings (Android 12 and later), otherwise its details page.
 */
private fun openLinkSettings() {
    val context = App.get()
    val uri = Uri.parse("package:${context.packageName}")
    // Android 12 (API 31, S) and later get the open-by-default page; earlier versions go straight
    // to the app details page.
    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, uri)
    } else {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
    }
    try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        Logger.e(e) { "Could not open link settings" }
        // If the first intent fails to start, the app details page is tried instead; a second
        // failure is only logged.
        try {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            Logger.e(e) { "Could not open app settings" }
        }
    }
}
