/*
 * UI tests of the merge request screen against the stub store. Each test performs an action
 * through the screen, then checks both the message shown and the rows in `stub.store` through
 * `mr`, `notesOf` and `awards`. `openMr` launches with the MR's link and waits for its header.
 * `button`, `tap`, `tab`, `field` and `menu` find controls by exact label or hint. `pass` moves
 * the Robolectric main looper clock forward so timed work such as rebase polling runs. The last
 * test checks `parseDiffLines` directly on a two-hunk diff.
 */
package com.commit451.gitlab.mr

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.api.JsonProvider
import com.commit451.gitlab.composable.getEmojiChar
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MergeRequestChangedEvent
import com.commit451.gitlab.mergerequest.DiffLineType.ADDITION
import com.commit451.gitlab.mergerequest.DiffLineType.CONTEXT
import com.commit451.gitlab.mergerequest.DiffLineType.DELETION
import com.commit451.gitlab.mergerequest.DiffLineType.HUNK_HEADER
import com.commit451.gitlab.mergerequest.parseDiffLines
import com.commit451.gitlab.model.api.MergeRequest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.jetbrains.compose.resources.StringResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.gitlab.bool
import stubs.gitlab.long
import stubs.gitlab.str
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_approve
import zaltavex.composeapp.generated.resources.action_cancel_auto_merge
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_collapse
import zaltavex.composeapp.generated.resources.action_expand
import zaltavex.composeapp.generated.resources.action_merge
import zaltavex.composeapp.generated.resources.action_rebase
import zaltavex.composeapp.generated.resources.action_reopen
import zaltavex.composeapp.generated.resources.action_resolve
import zaltavex.composeapp.generated.resources.action_revoke_approval
import zaltavex.composeapp.generated.resources.action_set_auto_merge
import zaltavex.composeapp.generated.resources.action_share
import zaltavex.composeapp.generated.resources.action_unresolve
import zaltavex.composeapp.generated.resources.add_diff_comment
import zaltavex.composeapp.generated.resources.add_note_content_description
import zaltavex.composeapp.generated.resources.approved_by
import zaltavex.composeapp.generated.resources.assignee
import zaltavex.composeapp.generated.resources.auto_merge_canceled
import zaltavex.composeapp.generated.resources.auto_merge_info
import zaltavex.composeapp.generated.resources.auto_merge_set
import zaltavex.composeapp.generated.resources.created_merge_request
import zaltavex.composeapp.generated.resources.diff_comment_posted
import zaltavex.composeapp.generated.resources.discussion_resolved
import zaltavex.composeapp.generated.resources.merge_request_accepted
import zaltavex.composeapp.generated.resources.merge_request_already_merged_or_closed
import zaltavex.composeapp.generated.resources.merge_request_closed
import zaltavex.composeapp.generated.resources.merge_request_merged
import zaltavex.composeapp.generated.resources.merge_request_number
import zaltavex.composeapp.generated.resources.merge_request_reopened
import zaltavex.composeapp.generated.resources.new_note_hint
import zaltavex.composeapp.generated.resources.no_approvals
import zaltavex.composeapp.generated.resources.pipeline_number
import zaltavex.composeapp.generated.resources.rebase_started
import zaltavex.composeapp.generated.resources.rebase_successful
import zaltavex.composeapp.generated.resources.reply_to_discussion
import zaltavex.composeapp.generated.resources.settings
import zaltavex.composeapp.generated.resources.submit_note
import zaltavex.composeapp.generated.resources.title_merge_changes
import zaltavex.composeapp.generated.resources.title_merge_commits
import zaltavex.composeapp.generated.resources.title_merge_overview
import zaltavex.composeapp.generated.resources.unable_to_merge
import java.time.Duration

/**
 * The merge request screen, against seed/mr.json: demo-group/website !601 "Add a contact form" by bob (head pipeline
 * 601 running; changes contact.html and style.css, whose diff has a "\ No newline" marker; carol's open discussion on
 * contact.html line 2; bob's note with his thumbsup) and !602 (22 notes, 22 commits: two pages each). Reached from the
 * project's merge request list or from a link, on a phone-sized screen that holds the overview down to the merge buttons.
 */
@Config(qualifiers = "w411dp-h891dp")
class MergeRequestTest : AppTest() {

    @Test
    fun theOverviewShowsTheHeaderAndThePipelineRowOpensThePipeline() {
        // Starts on the project's merge request list and opens !601 from it.
        launch(url = stub.baseUrl + "demo-group/website/-/merge_requests")
        text("Add a contact form").performClick()
        // The author's name is followed by the `created_merge_request` text.
        text("Bob Sample ${string(Res.string.created_merge_request)}")
        text("styled like the rest")
        text("Summer launch")
        text("frontend")
        text("Carol Blocked")
        text(Res.string.assignee)
        // The pipeline row is labelled with its number, 601, and is scrolled into view before the
        // click.
        text(string(Res.string.pipeline_number, 601L)).performScrollTo().performClick()
        // The pipeline screen lists its job.
        text("contact-form-check")
    }

    @Test
    fun notesLoadPageAfterPage() {
        openMr(602)
        // Note 22 and note 01 both appear, so the second page of notes was loaded.
        text("Remark number 22")
        text("Remark number 01")
    }

    @Test
    fun aNoteWrittenOnCreateNoteScreenIsPosted() {
        openMr()
        // The add-note action opens the create-note screen.
        compose.onNodeWithContentDescription(string(Res.string.add_note_content_description)).performClick()
        field(Res.string.new_note_hint).performTextInput("Looks good to me")
        compose.onNodeWithContentDescription(string(Res.string.submit_note)).performClick()
        text("Looks good to me")
        // The note is stored with author 1, alice, the signed-in user.
        assertTrue(notesOf(601).any { it.str("body") == "Looks good to me" && it.long("author_id") == 1L })
    }

    @Test
    fun aReactionIsAddedAndTakenBack() {
        openMr()
        // The chip shows the emoji character followed by its count.
        val thumbsUp = getEmojiChar("thumbsup")
        // Bob's thumbsup has count 1; tapping it adds alice's.
        text("$thumbsUp 1").performScrollTo().performClick()
        text("$thumbsUp 2")
        // Sorted by id: bob's award (user 2) first, then alice's new one (user 1).
        assertEquals(listOf(2L, 1L), awards().map { it.long("user_id") })
        // A second tap takes alice's award back and leaves bob's.
        text("$thumbsUp 2").performClick()
        text("$thumbsUp 1")
        assertEquals(listOf(2L), awards().map { it.long("user_id") })
    }

    @Test
    fun mergeMergesIt() {
        openMr()
        // `tap` presses by click action, so a snackbar over the button does not get in the way.
        tap(Res.string.action_merge)
        text(Res.string.merge_request_accepted)
        // First the snackbar, then the merged state.
        text(Res.string.merge_request_merged)
        assertEquals("merged", mr(601).str("state"))
        // The merge is recorded as done by alice, id 1.
        assertEquals(1L, (mr(601)["merged_by"] as JsonObject).long("id"))
    }

    @Test
    fun aMergeOfAClosedOneSaysAlreadyMergedAndOneWithConflictsCannotBeMerged() {
        openMr()
        // The button is kept and pressed twice below.
        val merge = button(Res.string.action_merge).performScrollTo()
        // Merged elsewhere meanwhile: GitLab answers 405.
        stub.store.update("merge_requests", 601, buildJsonObject { put("state", "merged") })
        // The MR is already merged in the store, so the merge request fails.
        merge.performClick()
        val message = string(Res.string.merge_request_already_merged_or_closed)
        text(message)
        // Ten seconds on the main clock let the snackbar time out, so the check at the end proves
        // the second failure shows a different message.
        pass(10)
        compose.waitUntil(60_000) { hasNoText(message) }
        // Reopened with conflicts meanwhile: GitLab answers 406, which is no "already merged".
        stub.store.update("merge_requests", 601, buildJsonObject { put("state", "opened"); put("has_conflicts", true) })
        // The MR is now open with conflicts.
        merge.performClick()
        text(Res.string.unable_to_merge)
        assertTrue(hasNoText(message))
        // The failed merge left the state unchanged.
        assertEquals("opened", mr(601).str("state"))
    }

    @Test
    fun autoMergeIsSetAndCanceled() {
        openMr()
        tap(Res.string.action_set_auto_merge)
        text(Res.string.auto_merge_set)
        text(Res.string.auto_merge_info)
        // Auto-merge is only flagged; the MR stays open.
        assertTrue(mr(601).bool("merge_when_pipeline_succeeds"))
        assertEquals("opened", mr(601).str("state"))
        tap(Res.string.action_cancel_auto_merge)
        text(Res.string.auto_merge_canceled)
        button(Res.string.action_set_auto_merge)
        // Cancelling clears the flag in the store.
        assertTrue(!mr(601).bool("merge_when_pipeline_succeeds"))
    }

    @Test
    fun anApprovalIsGivenAndRevoked() {
        openMr()
        tap(Res.string.action_approve)
        text(string(Res.string.approved_by, "Alice Example"))
        button(Res.string.action_revoke_approval)
        // One approval row, by alice.
        assertEquals(listOf(1L), stub.store.list("merge_request_approvals").map { it.long("user_id") })
        tap(Res.string.action_revoke_approval)
        text(Res.string.no_approvals)
        button(Res.string.action_approve)
        // Revoking deletes the approval row.
        assertTrue(stub.store.list("merge_request_approvals").isEmpty())
    }

    @Test
    fun aRebaseIsPolledUntilItEndsWithItsMessage() {
        openMr()
        // Rebase is in the top bar's overflow menu.
        menu(Res.string.action_rebase)
        text(Res.string.rebase_started)
        // The main clock is moved in two 2-second steps so the scheduled status checks run before
        // the result is expected.
        pass(2)
        pass(2)
        text(Res.string.rebase_successful)
        // A successful rebase leaves `merge_error` empty.
        assertEquals("", mr(601).str("merge_error"))

        // With conflicts the rebase fails, and GitLab's merge_error is shown.
        stub.store.update("merge_requests", 601, buildJsonObject { put("has_conflicts", true) })
        menu(Res.string.action_rebase)
        pass(2)
        pass(2)
        // The failure message carries the `merge_error` text from the store.
        text("Rebase failed: Rebase locally")
    }

    @Test
    fun itIsClosedAndReopened() {
        openMr()
        menu(Res.string.action_close)
        text(Res.string.merge_request_closed)
        // Close and reopen change the stored state.
        assertEquals("closed", mr(601).str("state"))
        menu(Res.string.action_reopen)
        text(Res.string.merge_request_reopened)
        assertEquals("opened", mr(601).str("state"))
    }

    @Test
    fun shareSendsTheLinkOfTheMergeRequest() {
        openMr()
        menu(Res.string.action_share)
        // The started activity is the share chooser; the send intent is inside it as
        // `EXTRA_INTENT`, and `!!` fails the test if it is missing.
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the MR's web link built from the server URL.
        assertEquals(stub.baseUrl + "demo-group/website/-/merge_requests/601", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun commitsPageAndOneOpensInTheDiffScreen() {
        openMr(602)
        // !602's commits load in two pages.
        tab(Res.string.title_merge_commits)
        text("Review step 22")
        compose.waitUntil(60_000) {
            // Swipes only while the first commit is missing; `waitUntil` checks again after each
            // swipe.
            if (hasNoText("Review step 01")) compose.onNode(verticalList).performTouchInput { swipeUp() }
            !hasNoText("Review step 01")
        }
        text("Review step 01").performClick()
        // The commit opens its diff, which lists its file.
        text("step01.txt")
    }

    @Test
    fun aChangedFileCollapsesAndALineGetsAComment() {
        openMr()
        tab(Res.string.title_merge_changes)
        text("<button>Send</button>")
        // The first collapse button belongs to contact.html, which holds the button line.
        compose.onAllNodesWithContentDescription(string(Res.string.action_collapse)).onFirst().performClick()
        compose.waitUntil(60_000) { hasNoText("<button>Send</button>") }
        compose.onNodeWithContentDescription(string(Res.string.action_expand)).performClick()
        text("<button>Send</button>")

        // The line after the "\ No newline" marker is line 2 of the new file.
        compose.onNode(verticalList).performScrollToNode(hasText("+  color: #222;"))
        // Clicking a diff line opens a comment field for it.
        text("+  color: #222;").performClick()
        field(Res.string.add_diff_comment).performTextInput("Why this grey?")
        // Several submit buttons exist; the last one belongs to the diff comment field, and it is
        // pressed by click action.
        compose.onAllNodesWithContentDescription(string(Res.string.submit_note)).onLast().performSemanticsAction(SemanticsActions.OnClick)
        text(Res.string.diff_comment_posted)
        text("Why this grey?")
        val position = notesOf(601).single { it.str("body") == "Why this grey?" }["position"] as JsonObject
        assertEquals("style.css", position.str("new_path"))
        // The added line is numbered only in the new file: new_line 2, no old_line.
        assertEquals(2L, position.long("new_line"))
        assertNull(position.long("old_line"))
    }

    @Test
    fun aDiscussionIsRepliedToResolvedAndUnresolved() {
        openMr()
        tab(Res.string.title_merge_changes)
        text("Should the email be required?")
        field(Res.string.reply_to_discussion).performTextInput("Yes, keep it required.")
        // The first submit button belongs to the discussion's reply field.
        compose.onAllNodesWithContentDescription(string(Res.string.submit_note)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        text("Yes, keep it required.")
        // Note 602 is carol's discussion note; the reply must join its thread.
        val thread = notesOf(601).single { it.long("id") == 602L }.str("discussion_id")
        assertTrue(notesOf(601).any { it.str("body") == "Yes, keep it required." && it.str("discussion_id") == thread })

        tap(Res.string.action_resolve)
        text(Res.string.discussion_resolved)
        // Resolving marks every note of the thread.
        assertTrue(notesOf(601).filter { it.str("discussion_id") == thread }.all { it.bool("resolved") })
        tap(Res.string.action_unresolve)
        button(Res.string.action_resolve)
        // After unresolving, no note of !601 is resolved.
        assertTrue(notesOf(601).none { it.bool("resolved") })
    }

    @Test
    fun aChangeMadeElsewhereReloadsNotesAndCommits() {
        openMr()
        text("Ready for a look.")
        tab(Res.string.title_merge_commits)
        text("Soften the text colour")
        // Elsewhere: bob comments and force-pushes the branch to another commit.
        stub.store.insert("merge_request_notes", buildJsonObject {
            // A new thread ("6a") by bob, user 2.
            put("merge_request_id", 601); put("discussion_id", "6a"); put("body", "Pushed a new start."); put("author_id", 2)
            put("created_at", "2025-06-03T09:00:00.000Z")
        })
        // The id of the "Review step 01" commit.
        val otherCommit = stub.store.first("repository_commits") { it.str("message") == "Review step 01" }!!.str("id")
        // Branch 602 now points at that commit, so the commit list changes.
        stub.store.update("repository_branches", 602, buildJsonObject { put("commit_id", otherCommit) })
        // The stored MR is decoded and posted as changed, which makes the screen load notes and
        // commits again.
        EventBus.post(MergeRequestChangedEvent(JsonProvider.json.decodeFromString<MergeRequest>(mr(601).toString())))
        text("Review step 01")
        // The earlier commit is gone from the list.
        assertTrue(hasNoText("Soften the text colour"))
        tab(Res.string.title_merge_overview)
        // The overview shows the new note as well.
        text("Pushed a new start.")
    }

    @Test
    fun theDiffParserNumbersAddedRemovedAndContextLinesAndSkipsTheNoNewlineMarker() {
        // Hunk "-1,3 +1,4" starts both counters at 1: " body {" is context 1/1, and the two "-"
        // lines are old 2 and 3. The "\ No newline" marker comes out as a header-type entry with
        // no numbers and advances neither counter, so the additions are new 2, 3 and 4. Hunk
        // "-10,2 +11,2" then gives context 10/11, deletion old 11 and addition new 12. The
        // trailing empty line adds nothing, giving 12 entries.
        val lines = parseDiffLines("@@ -1,3 +1,4 @@\n body {\n-  color: black;\n-}\n\\ No newline at end of file\n+  color: #222;\n+}\n" +
            "+form { margin: 0; }\n@@ -10,2 +11,2 @@\n a\n-b\n+c\n")
        assertEquals(
            listOf(
                Triple(HUNK_HEADER, null, null), Triple(CONTEXT, 1, 1), Triple(DELETION, 2, null), Triple(DELETION, 3, null),
                Triple(HUNK_HEADER, null, null), Triple(ADDITION, null, 2), Triple(ADDITION, null, 3), Triple(ADDITION, null, 4),
                Triple(HUNK_HEADER, null, null), Triple(CONTEXT, 10, 11), Triple(DELETION, 11, null), Triple(ADDITION, null, 12),
            ),
            lines.map { Triple(it.type, it.oldLineNumber, it.newLineNumber) },
        )
    }

    // ---- Steps ----

    /** Opens the merge request from its link, as a tapped GitLab URL does. */
    private fun openMr(iid: Long = 601) {
        // Launches with the MR's own link.
        launch(url = stub.baseUrl + "demo-group/website/-/merge_requests/$iid")
        // Waits for the header, `merge_request_number` followed directly by the iid.
        text("${string(Res.string.merge_request_number)}$iid")
    }

    /** The node whose text is exactly that of [res] (buttons whose label is part of longer texts). */
    private fun button(res: StringResource): SemanticsNodeInteraction {
        // The text is matched whole, so a label that also occurs inside longer texts picks only
        // the button.
        val label = string(res)
        compose.waitUntil(60_000) { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
        // The first exact match.
        return compose.onAllNodesWithText(label).onFirst()
    }

    /** Scrolls to the button of [res] and presses it (by its click action: a snackbar may lie over the screen's foot). */
    private fun tap(res: StringResource) = button(res).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Tabs are pressed with an ordinary click, unlike `tap`.
     */
    private fun tab(res: StringResource) = button(res).performClick()


    /** The text field showing [hint]. */
    private fun field(hint: StringResource): SemanticsNodeInteraction {
        // Only text fields qualify; the hint may be part of a longer text.
        val matcher = hasSetTextAction() and hasText(string(hint), substring = true)
        compose.waitUntil(60_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher).onFirst()
    }

    /** Picks [item] from the top bar's overflow menu. */
    private fun menu(item: StringResource) {
        // The overflow icon is the first node described by the `settings` string.
        compose.onAllNodesWithContentDescription(string(Res.string.settings)).onFirst().performClick()
        button(item).performClick()
    }

    /** Lets [seconds] pass on the main thread's clock, where the rebase polling waits. */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Matches containers that scroll vertically and can scroll to a node; `compose.onNode` needs
     * exactly one such match.
     */
    private val verticalList = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    /**
     * `!!` fails the test if the row is missing.
     */
    private fun mr(id: Long) = stub.store.find("merge_requests", id)!!
    private fun notesOf(mrId: Long) = stub.store.list("merge_request_notes") { it.long("merge_request_id") == mrId }
    /**
     * The awards on note 601 (bob's note) in id order, which is the order they were added.
     */
    private fun awards() = stub.store.list("merge_request_note_award_emoji") { it.long("note_id") == 601L }.sortedBy { it.long("id") }
}
