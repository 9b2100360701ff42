package com.commit451.gitlab.navigation

import androidx.compose.ui.platform.UriHandler
import co.touchlab.kermit.Logger
import com.commit451.gitlab.App
import com.commit451.gitlab.routing.DeepLinkRouter
import io.ktor.http.Url

/**
 * Opens links on the signed-in server inside the app (through [DeepLinkRouter]) and everything
 * else with [delegate]. [onMessage] receives the text to show when a link cannot be opened.
 */
class GitLabUriHandler(
    private val delegate: UriHandler,
    private val onMessage: (String) -> Unit,
) : UriHandler {

    override fun openUri(uri: String) {
        if (isOnCurrentServer(uri)) {
            DeepLinkRouter.route(uri)
        } else {
            openExternal(uri)
        }
    }

    /**
     * Opens [url] with [delegate] (the browser), even when it is on the signed-in server.
     */
    fun openExternal(url: String) {
        try {
            delegate.openUri(url)
        } catch (e: Exception) {
            Logger.e(e) { "Could not open $url" }
            onMessage("Could not open $url")
        }
    }

    private fun isOnCurrentServer(uri: String): Boolean {
        val sessionManager = App.graph.sessionManager
        if (!sessionManager.isInitialized) return false
        val serverUrl = sessionManager.currentAccount.serverUrl ?: return false
        return try {
            val url = Url(uri)
            val server = Url(serverUrl)
            url.host.equals(server.host, ignoreCase = true) && url.port == server.port
        } catch (e: Exception) {
            false
        }
    }
}
