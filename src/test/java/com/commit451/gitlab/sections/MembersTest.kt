/*
 * Adds Bob to alice/demo through the members section: search for him, pick him, then pick a role.
 * Afterwards the test checks the confirmation message, his row in the list, his user page and the
 * member record in the stub store.
 */
package com.commit451.gitlab.sections

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.gitlab.long
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.add_user
import zaltavex.composeapp.generated.resources.search_for_user
import zaltavex.composeapp.generated.resources.title_activity
import zaltavex.composeapp.generated.resources.title_members
import zaltavex.composeapp.generated.resources.user_added_successfully

class MembersTest : SectionTest() {
    @Test
    fun aMemberAddedThroughTheSearchJoinsTheListAndOpensTheirPage() {
        openSection(Res.string.title_members)
        text("Alice Example")
        click(Res.string.add_user)
        text(Res.string.search_for_user).performTextInput("bob")
        compose.onNode(hasSetTextAction()).performImeAction()
        text("Bob Sample").performClick()
        text("Developer").performClick()

        text(Res.string.user_added_successfully)
        // Waits until no node with a text-entry action is left, which means the add-user screen
        // has closed, before tapping Bob's row in the members list.
        compose.waitUntil(60_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        text("Bob Sample").performClick()
        text(Res.string.title_activity)
        text("@bob")
        // The record for project 1 and user 2 must hold access level 30, the value GitLab uses for
        // the Developer role picked above.
        val added = stub.store.first("project_members") { it.long("project_id") == 1L && it.long("user_id") == 2L }
        assertEquals(30L, added?.long("access_level"))
    }
}
