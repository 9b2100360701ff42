/*
 * Checks the to-do list: pending items are marked done by their button or by a swipe, and then
 * show on the Done tab. A mark-done that the server rejects brings the row back. Tapping a to-do
 * opens its target. The two row texts belong to stored to-dos 100 and 101, which the assertions
 * read back from the stub store.
 */
package com.commit451.gitlab.lists

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeRight
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.data.Prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_mark_done
import zaltavex.composeapp.generated.resources.title_done
import zaltavex.composeapp.generated.resources.title_merge_overview

class TodosTest : AppTest() {

    private val header = "New website header" // to-do 100
    private val mention = "@alice the login page" // to-do 101

    @Test
    fun pendingTodosAreMarkedDoneByButtonOrSwipeAndShowUpAsDone() {
        Prefs.startingScreen = "todos"
        launch()
        text(mention)
        // The mark-done button inside the header's row, picked by its content description.
        buttonIn(header, string(Res.string.action_mark_done)).performClick()
        waitFor { hasNoText(header) }
        // Swiping the mention row to the right marks it done; `substring` matches the longer row
        // text.
        clickable(mention, substring = true).performTouchInput { swipeRight() }
        waitFor { hasNoText(mention) }
        // Both to-dos are stored as done, not only hidden.
        assertEquals(listOf("done", "done"), listOf(100L, 101L).map { stub.store.find("todos", it)!!.str("state") })

        // The Done tab first shows an item that was already done.
        clickable(Res.string.title_done).performClick()
        text("Keep the draft on rotation")
        // A pull-to-refresh brings in the two items marked done above.
        node(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        text(header)
        text(mention)
    }

    @Test
    fun aFailedMarkDonePutsTheRowBack() {
        Prefs.startingScreen = "todos"
        launch()
        // The row is found before the to-do is deleted, while it is still listed.
        val row = clickable(mention, substring = true)
        // With to-do 101 deleted from the store, marking it done fails.
        stub.store.delete("todos", 101) // the server no longer has it: marking it done fails
        row.performTouchInput { swipeRight() }
        // The row is back: its text is shown and its left edge is at 0, so the swipe offset has
        // been undone.
        waitFor { !hasNoText(mention) && row.fetchSemanticsNode().boundsInRoot.left == 0f }
    }

    @Test
    fun aTodoOpensItsTarget() {
        Prefs.startingScreen = "todos"
        launch()
        // To-do 100 targets a merge request.
        clickable(header, substring = true).performClick()
        text(Res.string.title_merge_overview) // the merge request's own screen
    }
}
