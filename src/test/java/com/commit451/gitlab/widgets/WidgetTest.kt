/*
 * Runs the two feed widgets in Robolectric the way a home screen would. A widget id is bound to a
 * receiver in the shadow AppWidgetManager, and the configure activity is started for that id. The
 * test then checks the activity's result, the Glance state it stored, and the views the widget
 * renders. Accounts have to be stored through Prefs before configuring, and WorkManager has to be
 * set up before each test, because Glance runs its work there. Every wait also advances the main
 * looper's clock, and a tap on a row is followed through the activities it starts until
 * MainActivity.
 */
package com.commit451.gitlab.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.test.performClick
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.commit451.gitlab.AppTest
import com.commit451.gitlab.MainActivity
import com.commit451.gitlab.api.JsonProvider
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.widget.FeedGlanceWidget
import com.commit451.gitlab.widget.ProjectFeedWidgetConfigureProjectActivity
import com.commit451.gitlab.widget.ProjectFeedWidgetReceiver
import com.commit451.gitlab.widget.UserFeedWidgetConfigureActivity
import com.commit451.gitlab.widget.UserFeedWidgetReceiver
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.widget_config_no_accounts

/** The feed widgets as a home screen runs them: bound, configured, updated and tapped. */
class WidgetTest : AppTest() {

    /**
     * Both are getters, so each use reads the current application and the shadow of its
     * AppWidgetManager, where widgets are bound and their rendered views are read.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val host get() = shadowOf(AppWidgetManager.getInstance(app))

    /** Glance runs its sessions as WorkManager work; the app's start-up provider would start WorkManager. */
    @Before
    fun startWorkManager() {
        val config = Configuration.Builder().build()
        // setDelegate makes this instance, built with the default configuration, the one
        // WorkManager hands out from now on.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    @Test
    fun configuringTheProjectWidgetStoresTheChosenAccountAndTheProjectsFeed() {
        // With two accounts, the configure screen asks which account to use before it lists that
        // account's projects.
        store(ALICE, BOB)
        val configure = configure(ProjectFeedWidgetReceiver::class.java, ProjectFeedWidgetConfigureProjectActivity::class.java, 11)
        text("alice").performClick()
        text("Alice Example / demo").performClick()
        // The id must come back in the result, and the stored feed URL must be the project's .atom
        // path on the stub server.
        assertConfigured(configure, 11, "alice", stub.baseUrl + "alice/demo.atom")
        // The widget only renders this row once its Glance session has fetched and shown the feed,
        // so waiting for it covers that whole step.
        widgetText(11, "Bob Sample opened issue #200: Rotation loses the draft at Alice Example / demo")
    }

    @Test
    fun theUserWidgetShowsTheUsersFeedAnEntryWithoutLinkOrSummaryToo() {
        // An event with no target: its Atom entry has neither link nor summary.
        stub.store.insert("events", buildJsonObject {
            put("project_id", 1); put("action_name", "joined"); put("author_id", 1); put("created_at", "2025-06-05T10:00:00.000Z")
        })
        store(ALICE) // the only account: no picker
        val configure = configure(UserFeedWidgetReceiver::class.java, UserFeedWidgetConfigureActivity::class.java, 12)
        assertConfigured(configure, 12, "alice", stub.baseUrl + "alice.atom")
        val texts = widgetText(12, "Alice Example joined at Alice Example / demo")
        assertTrue(texts.contains("Feed"))
        assertTrue(texts.contains("Alice Example commented on Rotation loses the draft at Alice Example / demo"))
        assertTrue(texts.contains("Seen it too."))
        // Every row belongs to Alice: her user feed holds only the events she authored, so no row
        // names Bob.
        assertTrue(texts.none { "Bob Sample" in it })
    }

    @Test
    fun tappingAnEntryOpensTheAppOnItsLink() {
        store(ALICE)
        // Only one account is stored, so there is no account picker and the project list shows at
        // once.
        configure(ProjectFeedWidgetReceiver::class.java, ProjectFeedWidgetConfigureProjectActivity::class.java, 13)
        text("Alice Example / demo").performClick()
        widgetText(13, "Bob Sample opened issue #200")
        // click climbs from the row's text to a clickable ancestor; started then follows the
        // activities this starts until MainActivity.
        click(widgetView(13, "Bob Sample opened issue #200"))
        val started = started(MainActivity::class.java.name)
        // The entry's link arrives as the intent's data: the issue page of alice/demo on the stub
        // server.
        assertEquals(Uri.parse(stub.baseUrl + "alice/demo/-/issues/200"), started.data)
        // MainActivity is built from the captured intent to see where the link leads: the issue's
        // description must show.
        activity = Robolectric.buildActivity(MainActivity::class.java, started).setup()
        text("Turning the phone clears the comment box.")
    }

    @Test
    fun withNoAccountTheConfigureScreenSaysSo() {
        val configure = configure(UserFeedWidgetReceiver::class.java, UserFeedWidgetConfigureActivity::class.java, 14)
        text(Res.string.widget_config_no_accounts)
        // With no account, nothing gets configured and the result is RESULT_CANCELED, which tells
        // the home screen not to add the widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure.get()).resultCode)
    }

    /** Waits for [condition], running the main looper and its clock: Glance's sessions run there, at most 5 frames a second. */
    private fun waitFor(condition: () -> Boolean) =
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    private fun store(vararg tokens: String) = tokens.forEach {
        // Each token becomes an account on the stub server, with the username looked up in USERS
        // by that same token.
        Prefs.addOrUpdateAccount(Account(serverUrl = stub.baseUrl, privateToken = it, username = USERS[it]))
    }

    /** Binds widget [id] to [receiver] and starts its configure activity, as the home screen does on adding it. */
    private fun <A : Activity> configure(receiver: Class<*>, activity: Class<A>, id: Int): ActivityController<A> {
        // The provider info names both the receiver and the configure activity, tying widget id to
        // both.
        host.addBoundWidget(id, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, receiver)
            configure = ComponentName(app, activity)
        })
        // The widget id travels in EXTRA_APPWIDGET_ID, which is how the configure activity knows
        // which widget it is setting up.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, activity)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        // setup() takes the activity through create, start and resume, so its screen is showing
        // when this returns.
        return Robolectric.buildActivity(activity, intent).setup()
    }

    private fun assertConfigured(configure: ActivityController<*>, id: Int, username: String, feedUrl: String) {
        // The activity finishes itself once it is done, and waitFor keeps the main looper running
        // until that happens.
        waitFor { configure.get().isFinishing }
        val result = shadowOf(configure.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The default of 0 is returned when the extra is missing, and it then fails against the
        // real id.
        assertEquals(id, result.resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // getAppWidgetState is a suspend function, so it runs blocking; the GlanceId is looked up
        // from the platform widget id.
        val state = runBlocking {
            getAppWidgetState(app, PreferencesGlanceStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(id))
        }
        assertEquals(feedUrl, state[FeedGlanceWidget.FEED_URL_KEY])
        // The account is stored as JSON text and decoded with the app's Json. A missing key fails
        // here through the non-null assertion.
        val account = JsonProvider.json.decodeFromString(Account.serializer(), state[FeedGlanceWidget.ACCOUNT_JSON_KEY]!!)
        assertEquals(username, account.username)
        assertEquals(stub.baseUrl, account.serverUrl)
    }

    /** Waits until widget [id] shows [text]; returns all texts it shows, its list's rows included. */
    private fun widgetText(id: Int, text: String): List<String> {
        // widgetView matches on a prefix, so the text given can be just the start of a row, while
        // the list returned holds the full texts.
        waitFor { widgetView(id, text) != null }
        return views(host.getViewFor(id)).mapNotNull { (it as? TextView)?.text?.toString() }
    }

    private fun widgetView(id: Int, text: String): View? =
        host.getViewFor(id)?.let { root -> views(root).firstOrNull { (it as? TextView)?.text?.toString()?.startsWith(text) == true } }

    /** The view tree, laid out as a home screen would, so the list has its rows. */
    private fun views(root: View): List<View> {
        // Only the root, which has no parent, is measured and laid out, at a fixed 1000 by 2000
        // px. The children get their layout from it, so the recursion does not repeat this step.
        if (root.parent == null) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1000, 2000)
        }
        // The tree is walked depth-first, with each view listed before its children.
        return listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    }

    /** Clicks the clickable row that holds [view]. */
    private fun click(view: View?) {
        var v = view!!
        // Climbs to the first clickable view, or stops at a row that sits directly inside an
        // AdapterView.
        while (!v.isClickable && v.parent !is AdapterView<*>) v = v.parent as View
        v.performClick()
    }

    /** Runs the activities the app starts (Glance's click trampolines among them) until one of class [name] is started. */
    private fun started(name: String): Intent {
        var found: Intent? = null
        waitFor {
            val next = shadowOf(app).nextStartedActivity
            // Each intermediate activity, such as Glance's click trampoline, is set up so that it
            // can go on to start the next one. MainActivity itself is not built here.
            if (next != null && next.component?.className != name) {
                Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
            }
            // nextStartedActivity removes each intent it returns, so every intent is looked at
            // once, and found stays null until one for the named class arrives.
            found = next?.takeIf { it.component?.className == name }
            found != null
        }
        return found!!
    }
}
