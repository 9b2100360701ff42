/*
 * Checks the new-label form, reached from a new issue's label picker. openNewLabel goes from
 * milestone 500 to the issue form, then AddLabelScreen, then AddNewLabelScreen. pickFirstColour
 * chooses a colour through the dialog. A created label must be stored for project 2 and be
 * pickable straight away. A missing colour or a name already taken must keep the form open and
 * store nothing.
 */
package com.commit451.gitlab.issues

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.add_issue
import zaltavex.composeapp.generated.resources.add_new_label_choose_color
import zaltavex.composeapp.generated.resources.add_new_label_color_is_required
import zaltavex.composeapp.generated.resources.add_new_label_description
import zaltavex.composeapp.generated.resources.add_new_label_title
import zaltavex.composeapp.generated.resources.label_already_exists
import zaltavex.composeapp.generated.resources.select

/** The project's labels to pick from, and a new label made there. */
class LabelTest : IssuesAppTest() {

    @Test
    fun aNewLabelIsCreatedThenPicked() {
        openNewLabel()
        text(Res.string.add_new_label_title).performTextInput("design")
        text(Res.string.add_new_label_description).performTextInput("Looks and layout")
        pickFirstColour()
        click(Res.string.action_create)
        onTop("AddLabelScreen")
        // After creating, the app returns to AddLabelScreen with the new label listed, and picking
        // it brings back the issue form with its chip.
        click("design")
        onTop("AddIssueScreen")
        text("design")
        val label = stub.store.first("labels") { it.str("name") == "design" }!!
        assertEquals(2L, label.long("project_id"))
        // The stored colour is the first swatch's value, as the dialog gives it.
        assertEquals("#E51C23", label.str("color"))
        assertEquals("Looks and layout", label.str("description"))
    }

    @Test
    fun aNewLabelNeedsAColourAndANameNotTaken() {
        openNewLabel()
        val before = stub.store.list("labels").size
        // bug already exists in the project. The first create fails on the missing colour, and the
        // second, with a colour, fails on the name.
        text(Res.string.add_new_label_title).performTextInput("bug")
        click(Res.string.action_create)
        text(Res.string.add_new_label_color_is_required)
        pickFirstColour()
        click(Res.string.action_create)
        text(Res.string.label_already_exists)
        // The form stays on top and the label count is unchanged, so neither failure stored
        // anything.
        assertEquals("AddNewLabelScreen", top)
        assertEquals(before, stub.store.list("labels").size)
    }

    /** The new-label form, reached from the labels of a new issue of milestone 500. */
    private fun openNewLabel() {
        launch(url = milestoneUrl)
        text("Website relaunch")
        described(Res.string.add_issue).performClick()
        click(Res.string.select)
        onTop("AddLabelScreen")
        // Waiting for a seeded label means the list has loaded before its create button is
        // pressed.
        text("feature") // the project's labels
        described(Res.string.action_create).performClick()
        onTop("AddNewLabelScreen")
    }

    /** Opens the colour dialog and picks its first colour (red). */
    private fun pickFirstColour() {
        click(Res.string.add_new_label_choose_color)
        // The swatches are the dialog's clickable nodes without text. The dialog's buttons have
        // text, so the first match is the first swatch.
        node(hasClickAction() and hasAnyAncestor(isDialog()) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
    }
}
