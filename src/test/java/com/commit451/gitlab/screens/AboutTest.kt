/*
 * Opens About from the drawer, checks that it shows the source link, the app name and the version,
 * and checks that tapping the link starts an `ACTION_VIEW` intent for that same URL.
 */
package com.commit451.gitlab.screens

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.commit451.gitlab.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.about
import zaltavex.composeapp.generated.resources.app_name
import zaltavex.composeapp.generated.resources.source_url

class AboutTest : AppTest() {

    @Test
    fun aboutShowsTheNameAndVersionAndOpensTheSource() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        launch()
        openFromDrawer(Res.string.about)
        text(Res.string.source_url)
        text(Res.string.app_name)
        // The manifest's versionName, the pom's version.
        text("1.0")

        text(Res.string.source_url).performClick()
        // The started activity is read right after the click with no wait, so the click must start
        // it before control returns to the test.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(string(Res.string.source_url), intent.dataString)
    }
}
