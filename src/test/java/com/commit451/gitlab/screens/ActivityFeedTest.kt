/*
 * Covers the activity feed opened from the drawer: which of the user's events it lists, and that a
 * pull refresh picks up an event inserted into the stub store. It also checks that tapping an
 * event opens what it refers to, and that a failed load offers a retry. Events are written
 * straight into the store, so the app sees them on its next request.
 */
package com.commit451.gitlab.screens

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.commit451.gitlab.AppTest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.gitlab.long
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_retry
import zaltavex.composeapp.generated.resources.connection_error_feed
import zaltavex.composeapp.generated.resources.nav_activity

class ActivityFeedTest : AppTest() {

    @Test
    fun theFeedShowsTheUsersEventsRefreshesAndOpensOne() {
        launch()
        openFromDrawer(Res.string.nav_activity)
        text("alice opened Document the demo")
        assertTrue(hasNoText("bob pushed to header"))

        // Adds a closed-issue event by alice on project 1 that the first load did not have, so it
        // can only appear through the refresh.
        stub.store.insert("events", buildJsonObject {
            put("project_id", 1); put("action_name", "closed"); put("target_type", "Issue"); put("target_iid", 200)
            put("target_title", "Rotation loses the draft"); put("author_id", 1); put("author", ALICE_JSON)
            put("created_at", "2025-06-05T10:00:00.000Z")
        })
        // The list is found by a row it already shows, and swiping down on it refreshes it.
        list("alice opened").performTouchInput { swipeDown() }
        text("alice closed Rotation loses the draft")

        openRow("alice commented on Rotation loses the draft") // a comment opens what it was made on
        text("Turning the phone clears the comment box.")
    }

    @Test
    fun aFailedLoadShowsItsMessageAndRetryLoadsAgain() {
        // A body the app cannot read: an event whose time is not a time.
        val broken = stub.store.insert("events", buildJsonObject { put("author_id", 1); put("created_at", "yesterday") })
        launch()
        openFromDrawer(Res.string.nav_activity)
        // One unreadable event is enough to make the feed show its error message instead of rows.
        text(Res.string.connection_error_feed)

        // Removing the broken event from the store lets the retry succeed.
        stub.store.delete("events", broken.long("id")!!)
        text(Res.string.action_retry).performClick()
        text("alice opened Document the demo")
    }
}
