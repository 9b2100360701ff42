/*
 * Builds the project screen body from a ProjectState and a Project. The body is one scrolling
 * column, and its rows only forward taps to the callbacks passed in. SectionRow draws each
 * navigation row with an optional trailing count. Readme chooses between a not-found message,
 * rendered markdown and monospace plain text, based on the state's README fields. The state flags
 * drive the choices: isRefreshing controls both the refresh spinner and whether the not-found text
 * may appear, and the notification flags pick the bell's icon and action.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.GitLabMarkdown
import com.commit451.gitlab.model.api.Project
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_notifications
import zaltavex.composeapp.generated.resources.action_share
import zaltavex.composeapp.generated.resources.action_star
import zaltavex.composeapp.generated.resources.ic_activity_24dp
import zaltavex.composeapp.generated.resources.ic_artifacts
import zaltavex.composeapp.generated.resources.ic_changed_24dp
import zaltavex.composeapp.generated.resources.ic_file_24dp
import zaltavex.composeapp.generated.resources.ic_folder_24dp
import zaltavex.composeapp.generated.resources.ic_fork
import zaltavex.composeapp.generated.resources.ic_group_24dp
import zaltavex.composeapp.generated.resources.ic_issue
import zaltavex.composeapp.generated.resources.ic_jobs
import zaltavex.composeapp.generated.resources.ic_merge_request_24dp
import zaltavex.composeapp.generated.resources.ic_milestone_24dp
import zaltavex.composeapp.generated.resources.ic_pipelines
import zaltavex.composeapp.generated.resources.ic_share_24dp
import zaltavex.composeapp.generated.resources.ic_star_24dp
import zaltavex.composeapp.generated.resources.ic_wiki_24dp
import zaltavex.composeapp.generated.resources.no_readme_found
import zaltavex.composeapp.generated.resources.tags
import zaltavex.composeapp.generated.resources.title_activity
import zaltavex.composeapp.generated.resources.title_artifacts
import zaltavex.composeapp.generated.resources.title_commits
import zaltavex.composeapp.generated.resources.title_files
import zaltavex.composeapp.generated.resources.title_issues
import zaltavex.composeapp.generated.resources.title_jobs
import zaltavex.composeapp.generated.resources.title_members
import zaltavex.composeapp.generated.resources.title_merge_requests
import zaltavex.composeapp.generated.resources.title_milestones
import zaltavex.composeapp.generated.resources.title_pipelines
import zaltavex.composeapp.generated.resources.title_snippets
import zaltavex.composeapp.generated.resources.title_wiki

/**
 * The project hub below the top bar: owner, actions, one row per section and the README.
 * Pull to refresh reloads the project and its README.
 */
@Composable
internal fun ProjectOverviewContent(
    state: ProjectState,
    project: Project,
    onNotificationClick: () -> Unit,
    onRequestNotificationPermission: () -> Unit,
    isPlatformSupported: Boolean,
    onStarClick: () -> Unit,
    onRefresh: () -> Unit,
    onShowShareSheet: () -> Unit,
    onAvatarClick: () -> Unit,
    onIssuesClick: () -> Unit,
    onMergeRequestsClick: () -> Unit,
    onPipelinesClick: () -> Unit,
    onJobsClick: () -> Unit,
    onArtifactsClick: () -> Unit,
    onTagsClick: () -> Unit,
    onMilestonesClick: () -> Unit,
    onSnippetsClick: () -> Unit,
    onMembersClick: () -> Unit,
    onFeedClick: () -> Unit,
    onFilesClick: () -> Unit,
    onCommitsClick: () -> Unit,
    onWikiClick: () -> Unit,
) {
    // The same isRefreshing flag is read by Readme, so a missing README shows nothing while a
    // refresh runs, not the not-found text.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The content is a plain scrolling Column, not a lazy list, so every row and the whole
        // README are composed at once. The README scrolls together with the section rows.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // The owner, or else the namespace, opens the user or group
            val ownerName = project.owner?.username ?: project.namespace?.name
            // If the project has neither an owner nor a namespace, the row is left out, and
            // onAvatarClick can't be reached from this screen.
            if (ownerName != null) {
                Text(
                    text = ownerName,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onAvatarClick)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                )
            }
            // A null or blank description is skipped, so a value of only spaces adds no empty
            // padded text.
            project.description?.takeIf { it.isNotBlank() }?.let { description ->
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
            // The action buttons sit in one row with 8dp between them and 16dp padding around the
            // row.
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The star button always calls onStarClick and shows no starred or unstarred
                // state. Its icon has no description because the text label names the button.
                OutlinedButton(onClick = onStarClick) {
                    Icon(painterResource(Res.drawable.ic_star_24dp), contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(Res.string.action_star))
                }
                OutlinedButton(onClick = onShowShareSheet) {
                    Icon(painterResource(Res.drawable.ic_share_24dp), contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(Res.string.action_share))
                }
                // Push notifications exist only where the platform supports them
                if (isPlatformSupported) {
                    // When notifications are on, a tap goes to onNotificationClick. Otherwise it
                    // asks for permission. The button ignores taps while isNotificationLoading is
                    // true.
                    OutlinedButton(
                        onClick = if (state.notificationsEnabled) onNotificationClick else onRequestNotificationPermission,
                        enabled = !state.isNotificationLoading,
                    ) {
                        // This button has no text, so the icon carries the content description,
                        // unlike the icons in the other buttons.
                        Icon(
                            if (state.notificationsEnabled) Icons.Default.NotificationsActive else Icons.Default.Notifications,
                            contentDescription = stringResource(Res.string.action_notifications),
                            modifier = Modifier.size(18.dp),
                        )
                    }
                }
            }
            HorizontalDivider()
            // The rows appear on screen in the order of these calls.
            SectionRow(Res.drawable.ic_issue, Res.string.title_issues, onIssuesClick)
            // Only this row gets a count. For example, an openMergeRequestCount of 3 shows "3" at
            // the row's end, and null shows nothing.
            SectionRow(
                Res.drawable.ic_merge_request_24dp,
                Res.string.title_merge_requests,
                onMergeRequestsClick,
                count = state.openMergeRequestCount,
            )
            SectionRow(Res.drawable.ic_pipelines, Res.string.title_pipelines, onPipelinesClick)
            SectionRow(Res.drawable.ic_jobs, Res.string.title_jobs, onJobsClick)
            SectionRow(Res.drawable.ic_artifacts, Res.string.title_artifacts, onArtifactsClick)
            SectionRow(Res.drawable.ic_folder_24dp, Res.string.title_files, onFilesClick)
            SectionRow(Res.drawable.ic_changed_24dp, Res.string.title_commits, onCommitsClick)
            SectionRow(Res.drawable.ic_fork, Res.string.tags, onTagsClick)
            SectionRow(Res.drawable.ic_milestone_24dp, Res.string.title_milestones, onMilestonesClick)
            SectionRow(Res.drawable.ic_file_24dp, Res.string.title_snippets, onSnippetsClick)
            SectionRow(Res.drawable.ic_wiki_24dp, Res.string.title_wiki, onWikiClick)
            SectionRow(Res.drawable.ic_group_24dp, Res.string.title_members, onMembersClick)
            SectionRow(Res.drawable.ic_activity_24dp, Res.string.title_activity, onFeedClick)
            HorizontalDivider()
            Readme(state, project)
        }
    }
}

/**
 * clickable comes before padding, so the whole padded row is the touch target. The weight on the
 * title pushes the count to the right edge.
 */
@Composable
private fun SectionRow(icon: DrawableResource, title: StringResource, onClick: () -> Unit, count: Int? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no description because the title text beside it names the row.
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(16.dp))
        Text(stringResource(title), style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        // Only null hides the count; a count of 0 is shown as "0".
        if (count != null) {
            Text(count.toString(), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * Markdown READMEs are rendered; text, HTML and extension-less ones are shown as plain text.
 */
@Composable
private fun Readme(state: ProjectState, project: Project) {
    val readme = state.readmeRaw
    val modifier = Modifier.fillMaxWidth().padding(16.dp)
    // Branches are checked in order. A null README is handled first, so readmeType is only
    // consulted when there is text. Any type other than README_TYPE_MARKDOWN falls through to
    // monospace plain text.
    when {
        // While refreshing, a null README draws nothing, so the not-found message can't show up
        // during a load.
        readme == null -> if (!state.isRefreshing) {
            Text(
                text = stringResource(Res.string.no_readme_found),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = modifier,
            )
        }
        // The README text, the project and the selected ref's name go to GitLabMarkdown. The name
        // is null when no ref is set.
        state.readmeType == ProjectState.README_TYPE_MARKDOWN ->
            GitLabMarkdown(readme, project, state.ref?.ref, modifier)
        else -> Text(
            text = readme,
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            modifier = modifier,
        )
    }
    // The spacer is added in every branch, including when nothing is drawn.
    Spacer(Modifier.height(16.dp))
}
