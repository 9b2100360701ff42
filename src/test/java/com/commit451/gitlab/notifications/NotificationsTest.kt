/*
 * Drives the project screen's notifications bell under Robolectric and Compose testing, and after
 * each flow checks both the PushStub backend and the local NotificationRepository. Each test gets
 * a fresh PushStub from startPush, whose base URL is written into Prefs.pushApiUrl; stopPush shuts
 * it down afterwards. Tests that begin already subscribed call subscribed before launch, so the
 * backend and the database agree when the screen opens. The UI helpers wait up to 60 seconds for a
 * matching node before acting on it. answerPermission feeds a permission result back through the
 * activity's own result dispatch.
 */
package com.commit451.gitlab.notifications

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.api.ZaltaVexApi
import com.commit451.gitlab.data.NotificationRepository
import com.commit451.gitlab.data.Prefs
import com.commit451.zaltavex.shared.NotificationPreferences
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.push.PushStub
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_enable
import zaltavex.composeapp.generated.resources.action_notifications
import zaltavex.composeapp.generated.resources.action_save

class NotificationsTest : AppTest() {
    lateinit var push: PushStub

    @Before
    fun startPush() {
        push = PushStub().start()
        // Set in @Before, so it is in place before any test calls launch.
        Prefs.pushApiUrl = push.baseUrl
    }

    @After
    fun stopPush() = push.stop()

    @Test
    fun turnOnAsksForThePermissionThenSubscribesWithTheChosenEvents() {
        launch(url = stub.baseUrl + "alice/demo")
        bell().performClick()
        // A denial leaves the screen unsubscribed and reporting it. The next click must bring up a
        // new prompt, and answerPermission asserts that this prompt again asks for
        // POST_NOTIFICATIONS.
        answerPermission(granted = false)
        text("Notification permission denied")
        bell().performClick()
        answerPermission(granted = true)
        tick("Push")
        // A section is expanded by clicking its title, the same action as ticking, so the events
        // inside can then be reached.
        expand("Merge request")
        tick("Merged")
        expand("Deployment")
        tick("Fails")
        tick("Emoji events")
        click(string(Res.string.action_enable))
        text("Notifications enabled")
        // The four ticks map to these four flags and every other event keeps its default. Equality
        // therefore also proves that nothing else was switched on.
        val saved = NotificationPreferences(push = true, mrMerged = true, deploymentFailed = true, emoji = true)
        // The backend must hold exactly one subscription, keyed by stub base URL, project 1 and
        // this device's messaging token.
        assertEquals(mapOf(key(1) to saved), push.subscriptions)
        assertEquals(saved, NotificationRepository().getPreferences(1, stub.baseUrl))
    }

    @Test
    fun editSubscribesAgainWithTheNewEvents() {
        subscribed(NotificationPreferences(push = true))
        launch(url = stub.baseUrl + "alice/demo")
        bell().performClick()
        click("Edit")
        // Push was already on from subscribed, so ticking it turns it off and the expected prefs
        // carry only comments.
        tick("Push")
        tick("Comments")
        click(string(Res.string.action_save))
        text("Notifications enabled")
        val saved = NotificationPreferences(comments = true)
        assertEquals(mapOf(key(1) to saved), push.subscriptions)
        assertEquals(saved, NotificationRepository().getPreferences(1, stub.baseUrl))
    }

    @Test
    fun turnOffUnsubscribesAndRemovesTheStoredSubscription() {
        subscribed(NotificationPreferences(push = true))
        launch(url = stub.baseUrl + "alice/demo")
        bell().performClick()
        click("Turn off")
        text("Notifications disabled")
        // Turning off must clear both stores: the backend map is empty and the repository no
        // longer reports project 1.
        assertTrue(push.subscriptions.isEmpty())
        assertFalse(NotificationRepository().isSubscribed(1, stub.baseUrl))
    }

    @Test
    fun aRefusalShowsTheBackendsMessageAndStoresNothing() {
        // Granted before: Android doesn't ask again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The BOB token on project 2 gets a refusal, and the screen must show the stub's
        // MAINTAINER_FIRST text instead of a success message.
        launch(token = BOB, url = stub.baseUrl + "demo-group/website")
        bell().performClick()
        click(string(Res.string.action_enable))
        text(PushStub.MAINTAINER_FIRST)
        assertTrue(push.subscriptions.isEmpty())
        assertFalse(NotificationRepository().isSubscribed(2, stub.baseUrl))
    }

    /**
     * Uses the same messaging token the app sends, so the key matches only this device's entry in
     * push.subscriptions.
     */
    private fun key(projectId: Long) = PushStub.Key(stub.baseUrl, projectId, FirebaseMessaging.getInstance().token)

    /** Alice's subscription to alice/demo, as an earlier turn-on leaves it on the backend and in the database. */
    private fun subscribed(prefs: NotificationPreferences) {
        // runBlocking is needed because ZaltaVexApi.subscribe is a suspend call and this helper
        // runs on the test thread.
        runBlocking { ZaltaVexApi.subscribe(stub.baseUrl, 1, FirebaseMessaging.getInstance().token, ALICE, prefs) }
        NotificationRepository().subscribe(1, stub.baseUrl, prefs)
    }

    private fun bell() = compose.run {
        val description = string(Res.string.action_notifications)
        // Waits for the bell to be composed, then takes the first of any nodes that share the
        // description.
        waitUntil(60_000) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        onAllNodesWithContentDescription(description).onFirst()
    }

    /** Answers the permission prompt the last click brought up, as the user would (through Android's own path). */
    private fun answerPermission(granted: Boolean) {
        // The !! makes the test fail at once if no activity is held.
        val activity = activity!!.get()
        val request = shadowOf(activity).lastRequestedPermission
        // Fails unless the last prompt asked for exactly one permission, POST_NOTIFICATIONS.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        // Granting on the application shadow lets later permission checks see the grant, not only
        // this result.
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // The extras carry the platform's request-permissions names and results keys, with one
        // result per requested name, so the result is read as if it came from a real prompt.
        val answer = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        // Dispatched on the UI thread with the requestPermissions key and the original request
        // code, so the waiting permission callback receives it.
        compose.runOnUiThread {
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
        }
    }

    /** Clicks the node whose whole text is [label]. */
    private fun click(label: String) {
        compose.waitUntil(60_000) { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(label).onFirst().performClick()
    }

    private fun expand(section: String) = tick(section)

    /** Ticks an event on the settings screen. */
    private fun tick(label: String) {
        compose.waitUntil(60_000) { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo comes before the click because the event may lie outside the visible
        // part of the settings list.
        compose.onAllNodesWithText(label).onFirst().performScrollTo().performClick()
    }
}
