package com.commit451.gitlab.screens

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.commit451.gitlab.AppTest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getStringArray
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.description_menu
import zaltavex.composeapp.generated.resources.search_hint
import zaltavex.composeapp.generated.resources.search_tabs

// Steps a user takes on the app-wide screens, shared by the tests of this package.

/** Waits for the start screen's [description] icon and taps it. */
fun AppTest.tapIcon(description: StringResource) {
    val label = string(description)
    compose.waitUntil(60_000) { compose.onAllNodesWithContentDescription(label).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodesWithContentDescription(label).onFirst().performClick()
}

/** Opens the start screen's drawer and picks [item]. */
fun AppTest.openFromDrawer(item: StringResource) {
    tapIcon(Res.string.description_menu)
    compose.onAllNodesWithText(string(item)).onFirst().performScrollTo().performClick()
}

/** Opens search from the start screen's search icon and types [query]. */
fun AppTest.search(query: String) {
    tapIcon(Res.string.search_hint)
    compose.onNode(hasSetTextAction()).performTextInput(query)
}

/** Taps [row], then waits until no node matches [gone] (something only the screen left shows). */
fun AppTest.openRow(row: String, gone: SemanticsMatcher = hasText(row, substring = true)) {
    text(row).performClick()
    compose.waitUntil(60_000) { compose.onAllNodes(gone).fetchSemanticsNodes().isEmpty() }
}

/** The search screen's field while it holds [query]. */
fun searchField(query: String) = hasSetTextAction() and hasText(query)

/** Swipes up the list whose rows show [rowText] until each of [targets] has been on screen. */
fun AppTest.scrollThrough(rowText: String, vararg targets: String) {
    val seen = mutableSetOf<String>()
    compose.waitUntil(60_000) {
        targets.filterTo(seen) { !hasNoText(it) }
        val list = list(rowText)
        if (seen.size < targets.size && list.isDisplayed()) list.performTouchInput { swipeUp() }
        seen.size == targets.size
    }
}

fun AppTest.pressBack() {
    activity!!.get().onBackPressedDispatcher.onBackPressed()
    compose.waitForIdle()
}

fun userJson(id: Long, username: String, name: String): JsonObject = buildJsonObject {
    put("id", id); put("username", username); put("name", name); put("state", "active")
    put("avatar_url", JsonNull); put("web_url", "{base}$username")
}

val ALICE_JSON = userJson(1, "alice", "Alice Example")
val BOB_JSON = userJson(2, "bob", "Bob Sample")

/** Picks the search screen's tab [index] of the `search_tabs` array. */
fun AppTest.searchTab(index: Int) {
    val title = runBlocking { getStringArray(Res.array.search_tabs) }[index]
    compose.onAllNodesWithText(title).onFirst().performClick()
}

/** The list whose rows show [rowText]. */
fun AppTest.list(rowText: String) = compose.onAllNodes(hasScrollAction() and hasAnyChild(hasText(rowText, substring = true))).onFirst()

private fun SemanticsNodeInteraction.isDisplayed() = try { assertIsDisplayed(); true } catch (e: AssertionError) { false }

