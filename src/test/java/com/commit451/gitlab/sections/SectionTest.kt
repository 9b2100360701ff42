package com.commit451.gitlab.sections

import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.commit451.gitlab.AppTest
import org.jetbrains.compose.resources.StringResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close

/** The sections of alice/demo, reached as a user does: its link, then a row of the project's overview. */
abstract class SectionTest : AppTest() {

    fun openSection(section: StringResource) {
        launch(url = stub.baseUrl + "alice/demo")
        text(section).performScrollTo().performClick()
    }

    /** Waits for a node whose whole text is [text]. */
    fun exactly(text: String) = compose.waitUntil(60_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    fun click(description: StringResource) =
        compose.onAllNodesWithContentDescription(string(description)).onFirst().performClick()

    /** The back arrow of the screen's top bar. */
    fun back() = click(Res.string.action_close)

    /** The system's back. */
    fun pressBack() = activity!!.get().onBackPressedDispatcher.onBackPressed()

    /** Scrolls the screen's list to the row with [text], loading further pages on the way, and returns the row. */
    fun scrollTo(text: String): SemanticsNodeInteraction {
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        compose.waitUntil(60_000) { runCatching { list.performScrollToNode(hasText(text, substring = true)) }.isSuccess }
        return text(text)
    }

    /** The intent the app last started outside itself (browser, share sheet), or null. */
    fun startedIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
