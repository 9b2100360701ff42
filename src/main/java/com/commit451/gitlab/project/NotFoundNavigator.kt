/*
 * Reads the not-found URL from the project state and, when one is set, opens it outside this
 * screen and then pops the screen; with no URL it does nothing.
 */
package com.commit451.gitlab.project

import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import cafe.adriel.voyager.navigator.Navigator
import com.commit451.gitlab.navigation.GitLabUriHandler

/**
 * When the project was not found, opens its URL externally and leaves this screen.
 */
internal class NotFoundNavigator internal constructor(
    private val state: State<ProjectState>,
    private val uriHandler: UriHandler,
    private val navigator: Navigator,
) {
    operator fun invoke() {
        val notFoundUrl = state.value.notFoundUrl
        if (notFoundUrl != null) {
            // A GitLabUriHandler is asked to open the URL externally, and any other handler falls
            // back to plain openUri.
            val gitLabUriHandler = uriHandler as? GitLabUriHandler
            if (gitLabUriHandler != null) {
                gitLabUriHandler.openExternal(notFoundUrl)
            } else {
                uriHandler.openUri(notFoundUrl)
            }
            navigator.pop()
        }
    }
}
