package com.commit451.gitlab.lists

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.model.Account
import org.jetbrains.compose.resources.StringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.description_menu

/** Waits for the first node matching [matcher] and returns it. */
fun AppTest.node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
    compose.waitUntil(60_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    return compose.onAllNodes(matcher).onFirst()
}

/** A node that reacts to a click and shows [text] (a drawer entry, a tab, a row), as opposed to a title. */
fun AppTest.clickable(text: String, substring: Boolean = false) = node(hasText(text, substring) and hasClickAction())

fun AppTest.clickable(res: StringResource) = clickable(string(res))

/** The button inside the row that shows [rowText], e.g. its overflow menu; [description] narrows it down. */
fun AppTest.buttonIn(rowText: String, description: String? = null): SemanticsNodeInteraction {
    val button = hasClickAction() and hasAnyAncestor(hasText(rowText, substring = true))
    return node(if (description == null) button else button and hasContentDescription(description))
}

/** Opens the drawer from the menu icon of the top-level screen on top (waits for a transition to end). */
fun AppTest.openDrawer() {
    val menu = hasContentDescription(string(Res.string.description_menu))
    compose.waitUntil(60_000) { compose.onAllNodes(menu).fetchSemanticsNodes().size == 1 }
    compose.onNode(menu).performClick()
}

/** Waits for [condition], letting the app run (network results reach the main thread) between checks. */
fun AppTest.waitFor(condition: () -> Boolean) = compose.waitUntil(60_000) { compose.waitForIdle(); condition() }

/** Stores another signed-in account for the stand-in, as an earlier sign-in leaves it. */
fun AppTest.storeAccount(token: String, username: String?): Account =
    Account(serverUrl = stub.baseUrl, privateToken = token, username = username).also { Prefs.addOrUpdateAccount(it) }

/** Goes back as the system back button does. */
fun AppTest.back() = compose.runOnUiThread { activity!!.get().onBackPressedDispatcher.onBackPressed() }
