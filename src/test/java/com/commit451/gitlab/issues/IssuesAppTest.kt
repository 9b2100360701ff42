package com.commit451.gitlab.issues

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.commit451.gitlab.AppTest
import kotlinx.serialization.json.JsonObject
import org.jetbrains.compose.resources.StringResource
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gitlab.long
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.settings

/**
 * Helpers of the issue tests, against the seed in stubs/gitlab/seed/issues.json: issue 500 of demo-group/website
 * (project 2) with two notes and their reactions, labels bug, feature and docs, milestone 500 "Website relaunch".
 */
abstract class IssuesAppTest : AppTest() {

    val issueUrl get() = stub.baseUrl + "demo-group/website/-/issues/500"
    val milestoneUrl get() = stub.baseUrl + "demo-group/website/-/milestones/500"

    /** Issue 500 as the stand-in holds it now (null once deleted). */
    fun issue(): JsonObject? = stub.store.first("issues") { it.long("project_id") == 2L && it.long("iid") == 500L }

    /** The class name of the screen on top, as the app logs each one it shows. */
    @Volatile
    var top: String? = null
    private val screenLog = object : LogWriter() {
        override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
            if (message.startsWith(SCREEN_LAUNCHED)) top = message.removePrefix(SCREEN_LAUNCHED)
        }
    }

    @Before
    fun watchScreens() = Logger.addLogWriter(screenLog)

    @After
    fun unwatchScreens() = Logger.setLogWriters(Logger.config.logWriterList - screenLog)

    fun onTop(screen: String) = until { top == screen }

    /** Waits for [condition], letting the app compose meanwhile (a check that reads no nodes lets it do nothing). */
    fun until(condition: () -> Boolean) = compose.waitUntil(60_000) {
        compose.waitForIdle()
        condition()
    }

    /** The system back, as the phone's back gesture gives it. */
    fun back() {
        compose.waitForIdle() // what was typed has reached the screen
        compose.runOnUiThread { activity!!.get().onBackPressedDispatcher.onBackPressed() }
    }

    fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        compose.waitUntil(60_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher).onFirst()
    }

    /** Clicks the clickable node whose text is [label] (a button, a menu item, a row, a chip, a tab), scrolled into view. */
    fun click(label: String) {
        node(hasText(label) and hasClickAction())
        compose.waitForIdle() // a closing menu's items go away
        val target = compose.onAllNodes(hasText(label) and hasClickAction()).onFirst()
        runCatching { target.performScrollTo() } // not all of them are in a scrolling container
        target.performClick()
    }

    fun click(label: StringResource) = click(string(label))

    fun described(description: String) = node(hasContentDescription(description) and hasClickAction())

    fun described(description: StringResource) = described(string(description))

    /** Picks [item] from the top bar's overflow menu. */
    fun menu(item: StringResource) {
        node(SemanticsMatcher("the overflow button") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsProperties.Text !in it.config &&
                it.config.getOrNull(SemanticsProperties.ContentDescription).let { d -> d == null || d == listOf(string(Res.string.settings)) }
        }).performClick()
        click(item)
    }

    private fun list() = compose.onAllNodes(hasScrollToIndexAction()).onFirst()

    /** Scrolls down the list, which loads the next pages, until the item with [key] is in it. */
    fun scrollToKey(key: Any) = compose.waitUntil(60_000) {
        runCatching { list().performScrollToKey(key) }.isSuccess.also { found ->
            if (!found) list().performTouchInput { swipeUp() }
        }
    }

    /** The activity the app started last (a browser). */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        until {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    companion object {
        const val SCREEN_LAUNCHED = "Screen launched: "
    }
}
