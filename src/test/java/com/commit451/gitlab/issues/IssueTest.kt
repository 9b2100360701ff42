/*
 * Drives IssueScreen for issue 500 against the seeded stub store. Each test either seeds or reads
 * stub.store directly, and uses until to wait for the app's asynchronous requests to show up
 * there. List items beyond the first screen are reached with scrollToKey, which swipes until an
 * item from a later page is loaded. Android work outside Compose is faked through Robolectric
 * shadows: the started browser intent, the file picker's result and the content resolver.
 * DisplayName supplies the file name that a document provider would give.
 */
package com.commit451.gitlab.issues

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_delete
import zaltavex.composeapp.generated.resources.action_open_in_browser
import zaltavex.composeapp.generated.resources.add_note_content_description
import zaltavex.composeapp.generated.resources.add_reaction
import zaltavex.composeapp.generated.resources.attach_file
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.close
import zaltavex.composeapp.generated.resources.created_by
import zaltavex.composeapp.generated.resources.delete_issue_confirm
import zaltavex.composeapp.generated.resources.delete_issue_title
import zaltavex.composeapp.generated.resources.issue_closed
import zaltavex.composeapp.generated.resources.issue_deleted
import zaltavex.composeapp.generated.resources.issue_open
import zaltavex.composeapp.generated.resources.labels
import zaltavex.composeapp.generated.resources.new_note_hint
import zaltavex.composeapp.generated.resources.reopen
import zaltavex.composeapp.generated.resources.submit_note
import java.io.ByteArrayInputStream

/** The issue screen: details, notes, state, delete, browser, a new note with a file, reactions. */
class IssueTest : IssuesAppTest() {

    @Test
    fun theIssueShowsItsDetailsAndItsNotesPageByPage() {
        // Adding 25 notes makes the notes list span more than one page. first keeps note 0, whose
        // timestamp is the earliest of the 25, so it can be scrolled to later.
        val oldest = (0 until 25).map { i ->
            stub.store.insert("issue_notes", buildJsonObject {
                put("issue_id", 500); put("body", "Older note $i"); put("author_id", 2)
                // %02d pads i, so 0 to 24 become seconds 00 to 24 and every timestamp stays valid.
                put("created_at", "2025-05-01T00:00:%02dZ".format(i)); put("system", false)
            })
        }.first()
        launch(url = issueUrl)
        text("Menu hides the search field")
        text(string(Res.string.created_by, "Bob Sample"))
        text("covers it.") // the description, its markdown rendered
        // 501 is a seeded note's key; the header fills the first screen, so the list must be
        // scrolled to reach it.
        scrollToKey(501L) // below the header's state, milestone and labels
        text("Reproduced here too.") // the newest note first
        // A note posted now shifts the server's pages by one: the next page starts with a note already listed.
        described(Res.string.add_note_content_description).performClick()
        node(hasSetTextAction()).performTextInput("Posted before paging.")
        described(Res.string.submit_note).performClick()
        onTop("IssueScreen")
        // Waiting until the stub holds the new note makes the paging below run against pages that
        // are already shifted by one.
        until { stub.store.first("issue_notes") { it.str("body") == "Posted before paging." } != null }
        // Compose lazy lists need unique keys, so the note that appears on two pages must be
        // listed only once for this scroll to reach note 0.
        scrollToKey(oldest.long("id")!!) // on the second page
        text("Older note 0")
    }

    @Test
    fun theIssueIsClosedAndReopened() {
        // Opening the issue from the project's issue list means that back returns to
        // ProjectIssuesScreen.
        launch(url = stub.baseUrl + "demo-group/website/-/issues")
        click("Menu hides the search field")
        onTop("IssueScreen")
        // node waits for each of these texts in turn.
        node(hasText(string(Res.string.issue_open))) // the header's state, then its labels
        node(hasText(string(Res.string.labels)))
        node(hasText("bug"))
        menu(Res.string.close)
        // The stored state must go from opened to closed, back to opened, and then to closed
        // again.
        until { issue()!!.str("state") == "closed" }
        node(hasText(string(Res.string.issue_closed)))
        menu(Res.string.reopen)
        until { issue()!!.str("state") == "opened" }
        menu(Res.string.close)
        until { issue()!!.str("state") == "closed" }
        back()
        onTop("ProjectIssuesScreen")
        // until keeps letting the app compose while the list reloads after back.
        until { hasNoText("Menu hides the search field") } // gone from the Open list
    }

    @Test
    fun theIssueIsDeletedOnlyAfterTheConfirmAndTheScreenCloses() {
        launch(url = issueUrl)
        text("Menu hides the search field")
        menu(Res.string.action_delete)
        text(Res.string.delete_issue_title)
        // Cancel must keep the issue. waitForIdle lets any delete request finish before the store
        // is checked.
        click(Res.string.cancel)
        compose.waitForIdle()
        assertNotNull(issue())
        menu(Res.string.action_delete)
        click(Res.string.delete_issue_confirm)
        text(Res.string.issue_deleted)
        // Only leaving IssueScreen is required here, whatever screen comes next.
        until { top != "IssueScreen" }
        assertNull(issue())
    }

    @Test
    fun theIssueOpensInTheBrowser() {
        launch(url = issueUrl)
        text("Menu hides the search field")
        menu(Res.string.action_open_in_browser)
        // nextStarted polls Robolectric's record of started activities. The browser must get
        // ACTION_VIEW with the issue's own URL.
        val intent = nextStarted()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(issueUrl, intent.dataString)
    }

    @Test
    fun aNoteWithAnAttachedFileIsPosted() {
        launch(url = issueUrl)
        text("Menu hides the search field")
        described(Res.string.add_note_content_description).performClick()
        text(Res.string.new_note_hint)
        node(hasSetTextAction()).performTextInput("See the file.")
        described(Res.string.attach_file).performClick()
        // The picker hands back a file named notes.txt.
        val file = Uri.parse("content://stub.files/notes.txt")
        // The shadow resolver serves the file's bytes and a DisplayName cursor, so the app can
        // read both the content and the name for this Uri.
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        resolver.registerInputStream(file, ByteArrayInputStream("hello".toByteArray()))
        resolver.setCursor(file, DisplayName("notes.txt"))
        // The app then starts an activity for a result, and the shadow records it for the polling
        // below.
        described("File Manager").performClick()
        val screen = shadowOf(activity!!.get())
        until { screen.peekNextStartedActivityForResult() != null }
        val picker = screen.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // receiveResult hands back RESULT_OK with the file's Uri, as the picker would.
        screen.receiveResult(picker, Activity.RESULT_OK, Intent().setData(file))
        text("[notes.txt](/uploads/") // the upload's markdown, put into the note
        described(Res.string.submit_note).performClick()
        onTop("IssueScreen")
        // The posted body must be the typed text, then a blank line, then the upload's markdown
        // link.
        until { stub.store.first("issue_notes") { it.str("body").startsWith("See the file.\n\n[notes.txt](/uploads/") } != null }
        scrollToKey(stub.store.first("issue_notes") { it.str("body").startsWith("See the file.") }!!.long("id")!!)
        text("See the file.")
    }

    @Test
    fun reactionsAreGroupedByNameAndOnlyYourOwnIsTakenBack() {
        launch(url = issueUrl)
        text("Menu hides the search field")
        scrollToKey(500L)
        // Seen on every phone I tried: thumbsup by bob and alice, tada by bob.
        text("\uD83D\uDC4D 2")
        text("\uD83C\uDF89 1")
        // Two awards share this chip's name, and one of them belongs to the signed-in user.
        // Clicking the chip removes only that award, so the count goes from 2 to 1.
        click("\uD83D\uDC4D 2") // alice's own: taken back
        text("\uD83D\uDC4D 1")
        // The user has no award under this chip, so clicking it adds one and the count goes from 1
        // to 2.
        click("\uD83C\uDF89 1") // bob's only: alice adds hers
        text("\uD83C\uDF89 2")
        val awards = stub.store.list("issue_award_emoji") { it.long("note_id") == 500L }.map { it.str("name") to it.long("user_id") }
        // The store keeps the awards in order: the one user 2 kept, then user 2's other award,
        // then the one just added by user 1.
        assertEquals(listOf("thumbsup" to 2L, "tada" to 2L, "tada" to 1L), awards)
    }

    @Test
    fun aReactionIsPickedBySearchOrByCategory() {
        launch(url = issueUrl)
        text("Menu hides the search field")
        scrollToKey(501L)
        text("Reproduced here too.") // the newest note, listed first
        described(Res.string.add_reaction).performClick()
        // The search box filters the picker, and the emoji clicked must land on note 501 with a
        // count of 1.
        text("Search emojis...").performTextInput("rock")
        click("\uD83D\uDE80")
        text("\uD83D\uDE80 1")
        described(Res.string.add_reaction).performClick()
        // A category tab is clicked by its icon text, then an emoji inside that tab.
        click("\uD83C\uDF54") // the food tab
        click("\uD83C\uDF55")
        text("\uD83C\uDF55 1")
        val awards = stub.store.list("issue_award_emoji") { it.long("note_id") == 501L }.map { it.str("name") to it.long("user_id") }
        // Both awards must be stored in the order they were picked, and both by user 1.
        assertEquals(listOf("rocket" to 1L, "pizza" to 1L), awards)
    }

    /** A picked file's name, as a document provider gives it. */
    private class DisplayName(private val name: String) : BaseCursor() {
        /**
         * Reporting a first row lets the app go on to read the name.
         */
        override fun moveToFirst() = true
        /**
         * Only DISPLAY_NAME is served, at column 0. Any other column is reported as missing with
         * -1.
         */
        override fun getColumnIndex(columnName: String) = if (columnName == OpenableColumns.DISPLAY_NAME) 0 else -1
        override fun getString(columnIndex: Int) = name
        /**
         * There is nothing to release, so close does nothing.
         */
        override fun close() {}
    }
}
