/*
 * Configuration screen for a project feed widget. onCreate checks the widget id, then shows the
 * account picker until an account is chosen, or skips it when exactly one account is stored. The
 * project list for that account then loads every page of its projects. Tapping a project hands the
 * widget id, the account and the project's Atom feed URL to finishWithFeed, which stores them and
 * returns RESULT_OK.
 */
package com.commit451.gitlab.widget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.commit451.gitlab.api.GitLabFactory
import com.commit451.gitlab.api.KtorClientFactory
import com.commit451.gitlab.composable.EmptyState
import com.commit451.gitlab.data.Prefs
import com.commit451.gitlab.model.Account
import com.commit451.gitlab.ui.rememberDynamicColorScheme
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error_projects
import zaltavex.composeapp.generated.resources.no_projects
import zaltavex.composeapp.generated.resources.projects

/**
 * Configures a project feed widget: the account (picked when there are several), then one of its projects.
 */
class ProjectFeedWidgetConfigureProjectActivity : ComponentActivity() {

    /**
     * Read from the launching intent in onCreate and used when a project is tapped.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host removes the widget unless the configuration ends with RESULT_OK.
        setResult(RESULT_CANCELED)
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // Without a widget id there is nothing to configure, so the activity ends with the
        // cancelled result already set.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        val accounts = Prefs.accounts
        setContent {
            MaterialTheme(colorScheme = rememberDynamicColorScheme(isSystemInDarkTheme(), Prefs.dynamicColor)) {
                // Preselected only when exactly one account is stored; with none or several it
                // starts null and the picker shows. remember keeps the choice across
                // recompositions.
                var account by remember { mutableStateOf(accounts.singleOrNull()) }
                val selected = account
                if (selected == null) {
                    AccountPickerScreen(accounts) { account = it }
                } else {
                    ProjectList(selected)
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ProjectList(account: Account) {
        // Starts as loading, so the spinner shows before the first page arrives instead of the
        // empty message.
        val state = remember { mutableStateOf(ProjectListState(isLoading = true)) }
        // Keyed on the account, so choosing a different account restarts the load with a fresh
        // client.
        LaunchedEffect(account) {
            val gitLab = GitLabFactory.createGitLab(account, KtorClientFactory.create(account))
            LoadAllFunctionReference(gitLab, state)()
        }
        Scaffold(
            topBar = {
                TopAppBar(title = { Text(stringResource(Res.string.projects)) })
            }
        ) { padding ->
            val projects = state.value.projects
            // Order matters: the spinner shows only while nothing has loaded yet, and once any
            // page arrives the list shows even while more pages are loading.
            when {
                projects.isEmpty() && state.value.isLoading -> Box(Modifier.fillMaxSize().padding(padding)) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
                // Nothing loaded and no load running: an error set by the load picks the
                // connection message, otherwise the no-projects message.
                projects.isEmpty() -> EmptyState(
                    message = if (state.value.error != null) Res.string.connection_error_projects else Res.string.no_projects,
                    modifier = Modifier.padding(padding)
                )
                else -> LazyColumn(modifier = Modifier.padding(padding)) {
                    // Keyed by project id, so rows keep their identity as later pages are
                    // appended.
                    items(projects, key = { it.id }) { project ->
                        ListItem(
                            headlineContent = { Text(project.nameWithNamespace ?: project.name.orEmpty()) },
                            modifier = Modifier.clickable {
                                // GitLab serves a project's activity as Atom at {web_url}.atom
                                finishWithFeed(appWidgetId, account, "${project.webUrl}.atom")
                            }
                        )
                    }
                }
            }
        }
    }
}
