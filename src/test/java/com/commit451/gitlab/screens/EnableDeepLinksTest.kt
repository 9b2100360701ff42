package com.commit451.gitlab.screens

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.commit451.gitlab.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.enable_deep_links
import zaltavex.composeapp.generated.resources.enable_deep_links_button
import zaltavex.composeapp.generated.resources.enable_deep_links_step_1
import zaltavex.composeapp.generated.resources.enable_deep_links_step_2

class EnableDeepLinksTest : AppTest() {

    @Test
    fun theStepsNameTheServersHostAndTheButtonOpensTheLinkSettings() {
        launch()
        openFromDrawer(Res.string.enable_deep_links)
        text(Res.string.enable_deep_links_step_1)
        text(Res.string.enable_deep_links_step_2)
        // The host is polled for on its own, since it is matched as separate text rather than as
        // part of either step string.
        compose.waitUntil(60_000) { compose.onAllNodesWithText("127.0.0.1").fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodesWithText(string(Res.string.enable_deep_links_button)).onFirst().performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, intent.action)
        // The intent's data must be a "package:" URI naming this app, so the settings page opened
        // is this app's.
        assertEquals("package:${app.packageName}", intent.dataString)
    }
}
