/*
 * Shows a GitLab feed for a stored account as a Glance home-screen widget. The companion's
 * updateWidgetState writes the account (as JSON) and the feed URL into the widget's preferences.
 * provideGlance reads them, fetches the feed, stores up to ten entries as JSON under a third key,
 * and then builds the UI from that stored state. The UI is one of three views: a placeholder, a
 * header over a "No feed items" box, or a scrolling list whose rows open each entry's link through
 * the deep linker. A fetch happens only after updateWidgetState has stored both the account and
 * the URL.
 */
package com.commit451.gitlab.widget

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import co.touchlab.kermit.Logger

import com.commit451.gitlab.R
import com.commit451.gitlab.api.GitLabFactory
import com.commit451.gitlab.api.JsonProvider
import com.commit451.gitlab.api.KtorClientFactory
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.model.rss.Entry
import com.commit451.gitlab.navigation.DeepLinkerAndroid

import kotlinx.coroutines.CancellationException
import kotlinx.serialization.builtins.ListSerializer

class FeedGlanceWidget : GlanceAppWidget() {

    companion object {
        /**
         * All three keys hold strings, so the account and the entry list are stored as serialized
         * JSON text rather than as objects.
         */
        val ACCOUNT_JSON_KEY = stringPreferencesKey("account_json")
        val FEED_URL_KEY = stringPreferencesKey("feed_url")
        val FEED_ENTRIES_KEY = stringPreferencesKey("feed_entries")

        /**
         * Sets only the account and URL and leaves FEED_ENTRIES_KEY alone, so previously cached
         * entries remain until the next provideGlance replaces them.
         */
        suspend fun updateWidgetState(
            context: Context,
            glanceId: GlanceId,
            account: Account,
            feedUrl: String
        ) {
            val accountJson = JsonProvider.json.encodeToString(Account.serializer(), account)
            // The lambda returns a mutable copy with the two keys set, and that copy becomes the
            // widget's new stored state.
            updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { preferences ->
                preferences.toMutablePreferences().apply {
                    this[ACCOUNT_JSON_KEY] = accountJson
                    this[FEED_URL_KEY] = feedUrl
                }
            }
        }
    }

    /**
     * This is the same definition passed to every state read and write here, so
     * currentState<Preferences>() inside the composition sees those writes.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val preferences = getAppWidgetState(context, PreferencesGlanceStateDefinition, id)
        val accountJson = preferences[ACCOUNT_JSON_KEY]
        val feedUrl = preferences[FEED_URL_KEY]

        // If either value is missing, no fetch is made and whatever entries were stored earlier
        // are rendered. With none stored, the widget shows "Loading feed...".
        if (accountJson != null && feedUrl != null) {
            // Cache the first entries as JSON so the composition can render them from state
            val entriesJson = try {
                val account = JsonProvider.json.decodeFromString(Account.serializer(), accountJson)
                // A fresh HTTP client and GitLab API object are built from the decoded account on
                // every refresh.
                val httpClient = KtorClientFactory.create(account)
                val gitLab = GitLabFactory.createGitLab(account, httpClient)
                val entries = gitLab.feed(feedUrl)
                // Only the first ten entries are kept. For example, a 25-entry feed stores 10,
                // while a 4-entry feed stores all 4.
                JsonProvider.json.encodeToString(
                    ListSerializer(Entry.serializer()),
                    entries.take(10)
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled provideGlance coroutine is not recorded
                // as a failed fetch.
                throw e
            } catch (e: Exception) {
                // Any other failure, including a bad account JSON, stores the empty string. That
                // overwrites earlier cached entries, and the composition then shows "Unable to
                // load feed".
                Logger.e(e) { "Failed to load widget feed entries" }
                ""
            }
            updateAppWidgetState(context, PreferencesGlanceStateDefinition, id) { prefs ->
                prefs.toMutablePreferences().apply {
                    this[FEED_ENTRIES_KEY] = entriesJson
                }
            }
            // The running session read its state before this fetch; update() has it read the entries.
            update(context, id)
        }

        // Everything inside reads from currentState rather than from the locals above, so the
        // rendering follows whatever entries the state holds.
        provideContent {
            GlanceTheme {
                val prefs = currentState<Preferences>()
                val entriesJson = prefs[FEED_ENTRIES_KEY]
                // A null value means nothing has been stored yet and an empty one means the last
                // fetch failed, which the placeholder says.
                if (entriesJson.isNullOrEmpty()) {
                    // For example, a null value shows "Loading feed...", while "" shows "Unable to
                    // load feed".
                    EmptyContent(if (entriesJson == null) "Loading feed..." else "Unable to load feed")
                } else {
                    val entries = try {
                        JsonProvider.json.decodeFromString(
                            ListSerializer(Entry.serializer()),
                            entriesJson
                        )
                    } catch (e: Exception) {
                        Logger.e(e) { "Failed to deserialize widget feed entries" }
                        // Stored JSON that fails to decode falls back to an empty list, which
                        // leads to the header plus "No feed items" view rather than the error
                        // placeholder.
                        emptyList()
                    }
                    FeedWidgetContent(context, entries)
                }
            }
        }
    }

    @Composable
    private fun EmptyContent(text: String) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(R.color.main_blue),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = TextStyle(
                    color = ColorProvider(R.color.white)
                )
            )
        }
    }

    @Composable
    private fun FeedWidgetContent(
        context: Context,
        entries: List<Entry>
    ) {
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(R.color.main_blue)
        ) {
            // A fixed 48dp header row with a 16dp start inset, shown above both the empty view and
            // the list.
            Box(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(start = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = "Feed",
                    style = TextStyle(
                        color = ColorProvider(R.color.white),
                        fontSize = 16.sp
                    )
                )
            }

            // Reached both for a feed that returned no entries and for the decode fallback above.
            if (entries.isEmpty()) {
                Box(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(R.color.main_blue_60),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No feed items",
                        style = TextStyle(
                            color = ColorProvider(R.color.white)
                        )
                    )
                }
            } else {
                LazyColumn(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(R.color.main_blue_60)
                ) {
                    // Each entry becomes one tappable row, built by FeedEntryItem.
                    items(
                        items = entries
                    ) { entry ->
                        FeedEntryItem(context, entry)
                    }
                }
            }
        }
    }

    @Composable
    fun FeedEntryItem(context: Context, entry: Entry) {
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable {
                    // A tap on an entry without a link href does nothing.
                    val url = entry.link?.href
                    if (url != null) {
                        val intent = DeepLinkerAndroid.generateDeeplinkIntentFromUri(context, Uri.parse(url))
                        // The widget's context is not an Activity, and starting an activity from a
                        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Together with the row's 8dp padding, this gives the text a 16dp start inset (8 + 8),
            // matching the header.
            Spacer(modifier = GlanceModifier.width(8.dp))
            // defaultWeight lets this column take all the row width left after the spacer.
            Column(
                modifier = GlanceModifier.defaultWeight()
            ) {
                // The title and the summary are each capped at two lines, so a list row is at most
                // four text lines tall.
                Text(
                    text = entry.title,
                    maxLines = 2,
                    style = TextStyle(
                        color = ColorProvider(R.color.white),
                        fontSize = 16.sp
                    )
                )
                Text(
                    text = entry.summary,
                    maxLines = 2,
                    style = TextStyle(
                        color = ColorProvider(R.color.white),
                        fontSize = 14.sp
                    )
                )
            }
        }
    }
}
