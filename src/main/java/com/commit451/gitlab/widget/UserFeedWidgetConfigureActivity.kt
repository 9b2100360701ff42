package com.commit451.gitlab.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.lifecycleScope
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.ui.rememberDynamicColorScheme
import kotlinx.coroutines.launch

/**
 * Configures a user feed widget: the feed of the chosen account's user.
 */
class UserFeedWidgetConfigureActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host removes the widget unless the configuration ends with RESULT_OK.
        setResult(RESULT_CANCELED)
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        val accounts = Prefs.accounts
        val onAccountSelected = { account: Account ->
            // GitLab serves a user's activity as Atom at {server}/{username}.atom
            val feedUrl = "${account.serverUrl.orEmpty().trimEnd('/')}/${account.username}.atom"
            finishWithFeed(appWidgetId, account, feedUrl)
        }
        setContent {
            MaterialTheme(colorScheme = rememberDynamicColorScheme(isSystemInDarkTheme(), Prefs.dynamicColor)) {
                AccountPickerScreen(accounts, onAccountSelected)
            }
        }
        accounts.singleOrNull()?.let(onAccountSelected)
    }
}

/**
 * Stores the widget's account and feed, updates the widget and ends the configuration with RESULT_OK.
 */
internal fun ComponentActivity.finishWithFeed(appWidgetId: Int, account: Account, feedUrl: String) {
    lifecycleScope.launch {
        val glanceId = GlanceAppWidgetManager(this@finishWithFeed).getGlanceIdBy(appWidgetId)
        FeedGlanceWidget.updateWidgetState(this@finishWithFeed, glanceId, account, feedUrl)
        FeedGlanceWidget().update(this@finishWithFeed, glanceId)
        setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }
}
