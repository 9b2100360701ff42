/*
 * Voyager screen for one project that hands rendering to platform-specific attach content.
 */
package com.commit451.gitlab.attach

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen

data class AttachScreen(val projectId: Long) : Screen {

    /**
     * Distinct per projectId through the data-class toString.
     */
    override val key: String = toString()

    @Composable
    override fun Content() {
        AttachScreenPlatformContent(
            projectId = projectId
        )
    }
}
