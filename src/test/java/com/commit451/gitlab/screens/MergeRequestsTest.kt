package com.commit451.gitlab.screens

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.data.Prefs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.merge_request_assigned
import zaltavex.composeapp.generated.resources.merge_request_created
import zaltavex.composeapp.generated.resources.nav_merge_requests

class MergeRequestsTest : AppTest() {

    /** An open merge request in alice/demo whose review is asked of alice. */
    private fun insertReview(title: String, updatedAt: String) = stub.store.insert("merge_requests", buildJsonObject {
        put("iid", 900 + stub.store.list("merge_requests").size); put("project_id", 1); put("title", title)
        put("state", "opened"); put("author", BOB_JSON); put("reviewers", buildJsonArray { add(ALICE_JSON) })
        put("source_branch", "topic"); put("target_branch", "main"); put("updated_at", updatedAt)
    })

    @Test
    fun eachFilterChipLoadsTheOpenMergeRequestsOfItsScope() {
        launch()
        openFromDrawer(Res.string.nav_merge_requests)
        text("Keep the draft on rotation") // review requested, the first chip
        assertTrue(hasNoText("New website header"))
        assertEquals("merge_requests", Prefs.startingScreen)

        text(Res.string.merge_request_assigned).performClick()
        text("New website header")
        assertTrue(hasNoText("Keep the draft on rotation"))

        text(Res.string.merge_request_created).performClick()
        text("Document the demo")
        assertTrue(hasNoText("New website header"))
        assertTrue(hasNoText("Old cleanup")) // alice's, but merged
    }

    @Test
    fun aFilterPickedWhileAnotherStillLoadsKeepsItsOwnList() {
        launch()
        openFromDrawer(Res.string.nav_merge_requests)
        text("Keep the draft on rotation")
        // The assigned list's answer has come when the created chip is picked, and is read only after that list is shown.
        val createdShown = CompletableDeferred<Unit>()
        var assignedArrived = false
        var assignedEnded = false
        beforeEachAnswer { url ->
            if (url.parameters["scope"] == "assigned_to_me") {
                assignedArrived = true
                try { createdShown.await() } finally { assignedEnded = true }
            }
        }
        text(Res.string.merge_request_assigned).performClick()
        // The app reads an answer on the main looper, which a plain wait does not run.
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); assignedArrived }
        text(Res.string.merge_request_created).performClick()
        text("Document the demo")
        createdShown.complete(Unit)
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); assignedEnded }
        compose.waitForIdle()
        assertTrue(hasNoText("New website header"))
        text("Document the demo")
    }

    @Test
    fun theListOpensAMergeRequestRefreshesAndPages() {
        launch()
        openFromDrawer(Res.string.nav_merge_requests)
        openRow("Keep the draft on rotation", hasText("!200 · bob")) // the title stays on the merge request
        text("Saves the comment box across rotation.")
        pressBack()

        // Pulled while the list is short: under Robolectric a pull on a list longer than the screen never refreshes.
        for (i in 1..25) insertReview("Review me %02d".format(i), "2024-01-%02dT10:00:00.000Z".format(i))
        list("Keep the draft on rotation").performTouchInput { swipeDown() }
        text("Review me 25")
        scrollThrough("Review me", "Review me 01") // on the second page
    }
}
