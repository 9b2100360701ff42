/*
 * Exercises the issue form, AddIssueScreen, end to end. The form is opened either from milestone
 * 500's add button through openNewIssueForm or from issue 500's edit menu item. It is driven
 * through the text, click, node and menu helpers, and then the stub's "issues" table is read back
 * to check what was saved. Navigation is followed through onTop and top, which name the screen
 * class on top. Store checks run only after the app has left the form or after waitForIdle, so a
 * request from the last click has settled.
 */
package com.commit451.gitlab.issues

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.gitlab.bool
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.action_edit
import zaltavex.composeapp.generated.resources.add_issue
import zaltavex.composeapp.generated.resources.are_you_sure_you_want_to_discard
import zaltavex.composeapp.generated.resources.are_you_sure_you_want_to_remove
import zaltavex.composeapp.generated.resources.cd_navigate_back
import zaltavex.composeapp.generated.resources.description_hint
import zaltavex.composeapp.generated.resources.label_already_added
import zaltavex.composeapp.generated.resources.no
import zaltavex.composeapp.generated.resources.no_assignee
import zaltavex.composeapp.generated.resources.no_milestone
import zaltavex.composeapp.generated.resources.required_field
import zaltavex.composeapp.generated.resources.select
import zaltavex.composeapp.generated.resources.title_hint
import zaltavex.composeapp.generated.resources.yes

/** Creating and editing an issue: the form, its pickers and labels, saving, and leaving it. */
class AddIssueTest : IssuesAppTest() {

    @Test
    fun anIssueIsCreatedWithAssigneeMilestoneAndLabelAndListedInItsMilestone() {
        openNewIssueForm()
        text(Res.string.title_hint).performTextInput("Search field too narrow")
        text(Res.string.description_hint).performTextInput("It cuts the words.")
        // node returns the first match, and the first toggleable node on this form is the
        // confidential switch. Another toggle placed above it would change which one gets clicked.
        node(isToggleable()).performClick() // confidential
        // Each picker opens from its current value's text, and the entry is then chosen by its
        // visible name.
        click(Res.string.no_assignee)
        click("Bob Sample")
        click(Res.string.no_milestone)
        click("Website relaunch")
        // select opens AddLabelScreen, and picking a label brings the form back with that label's
        // chip.
        click(Res.string.select)
        click("feature")
        text("feature")
        click(Res.string.action_create)
        // Creating from a milestone returns to MilestoneScreen. The new title appearing there
        // shows that the milestone's issue list was loaded again.
        onTop("MilestoneScreen")
        text("Search field too narrow") // the milestone's list, reloaded
        // first gives null when no issue has this title, so the !! fails the test if the create
        // never reached the stub.
        val created = stub.store.first("issues") { it.str("title") == "Search field too narrow" }!!
        assertEquals("It cuts the words.", created.str("description"))
        assertTrue(created.bool("confidential"))
        // The assignee and milestone are stored as nested objects; 2 is the picked user's id and
        // 500 the seeded milestone's id.
        assertEquals(2L, (created["assignee"] as JsonObject).long("id"))
        assertEquals(500L, (created["milestone"] as JsonObject).long("id"))
        // The labels must be exactly this one-element array, so a duplicate or an extra label
        // fails the test.
        assertEquals(JsonArray(listOf(JsonPrimitive("feature"))), created["labels"])
    }

    @Test
    fun anIssueIsEditedAndItsScreenShowsTheChange() {
        launch(url = issueUrl)
        text("Menu hides the search field")
        menu(Res.string.action_edit)
        onTop("AddIssueScreen")
        // The title field is found by its current text and cleared. After that the hint shows
        // again, so typing into the hint's node fills the emptied field.
        node(hasSetTextAction() and hasText("Menu hides the search field")).performTextClearance()
        text(Res.string.title_hint).performTextInput("Menu covers the search field")
        // Clicking a label chip asks are_you_sure_you_want_to_remove, and yes drops the label,
        // which is why the saved labels list is empty.
        click("bug") // the label's chip: removed after the question
        text(Res.string.are_you_sure_you_want_to_remove)
        click(Res.string.yes)
        click(Res.string.no_assignee)
        click("Alice Example")
        click(Res.string.action_edit)
        onTop("IssueScreen")
        text("Menu covers the search field")
        val issue = issue()!!
        assertEquals(JsonArray(emptyList()), issue["labels"])
        assertEquals(1L, (issue["assignee"] as JsonObject).long("id"))
        // The milestone was not touched in the form, and it must still be saved as 500.
        assertEquals(500L, (issue["milestone"] as JsonObject).long("id"))
    }

    @Test
    fun aTitleIsRequired() {
        openNewIssueForm()
        // The count from before shows that neither rejected create adds an issue.
        val before = stub.store.list("issues").size
        click(Res.string.action_create)
        text(Res.string.required_field)
        // A title of only spaces is rejected like an empty one.
        text(Res.string.title_hint).performTextInput("   ")
        click(Res.string.action_create)
        text(Res.string.required_field)
        // waitForIdle lets any request from the second click finish before the count is compared.
        compose.waitForIdle()
        assertEquals(before, stub.store.list("issues").size)
        assertEquals("AddIssueScreen", top)
    }

    @Test
    fun leavingWithChangesAsksFirst() {
        openNewIssueForm()
        // With an untouched form, back closes it without asking.
        back() // nothing typed: it just closes
        onTop("MilestoneScreen")
        described(Res.string.add_issue).performClick()
        onTop("AddIssueScreen")
        text(Res.string.title_hint).performTextInput("Half a thought")
        // Once something is typed, back asks are_you_sure_you_want_to_discard. Answering no keeps
        // the form and its text. The toolbar's back arrow asks the same question, and yes leaves
        // without saving.
        back()
        text(Res.string.are_you_sure_you_want_to_discard)
        click(Res.string.no)
        text("Half a thought")
        assertEquals("AddIssueScreen", top)
        described(Res.string.cd_navigate_back).performClick()
        text(Res.string.are_you_sure_you_want_to_discard)
        click(Res.string.yes)
        onTop("MilestoneScreen")
        assertTrue(stub.store.list("issues") { it.str("title") == "Half a thought" }.isEmpty())
    }

    @Test
    fun aLabelAlreadyAddedIsNotAddedTwice() {
        launch(url = issueUrl)
        text("Menu hides the search field")
        menu(Res.string.action_edit)
        // The issue being edited already carries the label bug.
        text("bug")
        click(Res.string.select)
        onTop("AddLabelScreen")
        click("bug")
        // Picking a label the issue already has shows label_already_added and returns to the form.
        // Counting every node with that text then proves that no second chip was added.
        text(Res.string.label_already_added)
        onTop("AddIssueScreen")
        compose.waitForIdle()
        assertEquals(1, compose.onAllNodes(hasText("bug")).fetchSemanticsNodes().size)
    }

    /** The form for a new issue, opened from milestone 500's add button. */
    private fun openNewIssueForm() {
        // Waiting for the milestone's title means the add button belongs to a loaded screen. The
        // closing hint check means the form has rendered.
        launch(url = milestoneUrl)
        text("Website relaunch")
        described(Res.string.add_issue).performClick()
        onTop("AddIssueScreen")
        text(Res.string.title_hint)
    }
}
