/*
 * Opens Bob's page from the users tab of search and checks his handle, the activity heading, his
 * avatar and his events, with none of Alice's among them. A push row in that list then leads to
 * its project's page.
 */
package com.commit451.gitlab.screens

import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.commit451.gitlab.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.title_activity

class UserTest : AppTest() {

    @Test
    fun aUserRowOpensTheUserWithTheirActivity() {
        launch()
        search("bob")
        searchTab(1)
        openRow("Bob Sample", searchField("bob"))
        text("@bob")
        text(Res.string.title_activity)
        assertTrue(compose.onAllNodesWithContentDescription("Bob Sample").fetchSemanticsNodes().isNotEmpty()) // the avatar
        text("bob opened Rotation loses the draft")
        assertTrue(hasNoText("alice opened"))

        openRow("bob pushed to header") // a push opens its project
        text("The team's website.")
    }
}
