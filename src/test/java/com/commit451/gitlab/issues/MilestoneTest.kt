/*
 * Tests the milestone screen and its form, AddMilestoneScreen, against the stub store. milestone()
 * reads a stored milestone by id, 500 by default, and its !! fails the test when that milestone is
 * gone. One test copies seeded issue 501 to force a second page of issues. The other tests close
 * and reopen a milestone, edit one, or create one, and then read the stored row.
 */
package com.commit451.gitlab.issues

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.action_edit
import zaltavex.composeapp.generated.resources.close
import zaltavex.composeapp.generated.resources.created_by
import zaltavex.composeapp.generated.resources.due_date
import zaltavex.composeapp.generated.resources.milestone_hint_description
import zaltavex.composeapp.generated.resources.milestone_hint_title
import zaltavex.composeapp.generated.resources.ok
import zaltavex.composeapp.generated.resources.reopen

/** The milestone screen and the milestone form. */
class MilestoneTest : IssuesAppTest() {

    private fun milestone(id: Long = 500) = stub.store.find("milestones", id)!!

    @Test
    fun theMilestoneListsItsIssuesPageByPageAndOpensOne() {
        // Each copy keeps all of issue 501's other fields; only iid, set to 600 to 624, and the
        // title are replaced.
        repeat(25) { i ->
            stub.store.insert("issues", JsonObject(stub.store.find("issues", 501)!! + mapOf(
                "iid" to JsonPrimitive(600 + i), "title" to JsonPrimitive("Relaunch task $i"))))
        }
        launch(url = milestoneUrl)
        text("Website relaunch")
        text("The new look of the site.")
        // Task 24 was inserted last and shows on the first page, since issues are listed newest
        // first.
        text("Relaunch task 24") // newest first
        // 500 is the seed's first issue; with the 25 copies ahead of it, it is only loaded on a
        // later page.
        scrollToKey(500L) // the seed's first issue, on the second page
        click("Menu hides the search field")
        onTop("IssueScreen")
        text(string(Res.string.created_by, "Bob Sample"))
    }

    @Test
    fun theMilestoneIsClosedAndReopened() {
        launch(url = stub.baseUrl + "demo-group/website/-/milestones")
        click("Website relaunch")
        onTop("MilestoneScreen")
        menu(Res.string.close)
        // A milestone's open state is "active", whereas an issue's is "opened".
        until { milestone().str("state") == "closed" }
        menu(Res.string.reopen)
        until { milestone().str("state") == "active" }
        menu(Res.string.close)
        until { milestone().str("state") == "closed" }
        back()
        onTop("ProjectMilestonesScreen")
        // until keeps composing while the project's milestone list reloads after back.
        until { hasNoText("Website relaunch") } // gone from the Open list
    }

    @Test
    fun theMilestoneIsEditedAndItsScreenShowsTheChange() {
        launch(url = milestoneUrl)
        text("Website relaunch")
        menu(Res.string.action_edit)
        onTop("AddMilestoneScreen")
        // The title field is found by its current text and cleared, so the typing below replaces
        // the title rather than adding to it.
        node(hasSetTextAction() and hasText("Website relaunch")).performTextClearance()
        text(Res.string.milestone_hint_title).performTextInput("Website relaunch, part one")
        click(Res.string.action_edit)
        onTop("MilestoneScreen")
        text("Website relaunch, part one")
        assertEquals("Website relaunch, part one", milestone().str("title"))
        // Editing only the title must keep the stored due date.
        assertEquals("2025-09-30", milestone().str("due_date"))
    }

    @Test
    fun aNewMilestoneWithADueDateShowsInTheList() {
        launch(url = stub.baseUrl + "demo-group/website/-/milestones")
        text("Website relaunch")
        described("Add Milestone").performClick()
        onTop("AddMilestoneScreen")
        text(Res.string.milestone_hint_title).performTextInput("Summer clean-up")
        text(Res.string.milestone_hint_description).performTextInput("Old pages go.")
        click(Res.string.due_date)
        // The day's button, named by its date ("Monday, June 15, 2026"); the dialog may be taller than the screen.
        node(hasText(" 15, ", substring = true) and hasClickAction() and hasAnyAncestor(isDialog()))
            .performSemanticsAction(SemanticsActions.OnClick)
        // OK is also clicked through the semantics action, since it may lie below the screen's
        // edge.
        node(hasText(string(Res.string.ok)) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        click(Res.string.action_create)
        onTop("ProjectMilestonesScreen")
        text("Summer clean-up") // the list, reloaded
        val created = stub.store.first("milestones") { it.str("title") == "Summer clean-up" }!!
        assertEquals(2L, created.long("project_id"))
        assertEquals("Old pages go.", created.str("description"))
        // Only the day is checked, because the month shown depends on when the test runs. The
        // stored date is the assertion's message.
        assertTrue(created.str("due_date"), created.str("due_date").endsWith("-15"))
    }
}
