/*
 * Renders the commit diff screen from a DiffState: a top bar with the commit's short id and a
 * pull-to-refresh box. Inside the box it shows an error, a spinner or a lazy list of the commit
 * header followed by each file's diff. The only state kept here is which files are collapsed, held
 * locally in DiffList by diff index. Back and refresh are passed up to the caller. Diff text is
 * split into rows by parseDiffLines and drawn with the merge request screen's header and row
 * composables.
 */
package com.commit451.gitlab.diff

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.EmptyState
import com.commit451.gitlab.composable.verticalScrollbar
import com.commit451.gitlab.mergerequest.BackIcon
import com.commit451.gitlab.mergerequest.DiffFileHeader
import com.commit451.gitlab.mergerequest.DiffLineRow
import com.commit451.gitlab.mergerequest.parseDiffLines
import com.commit451.gitlab.model.api.RepositoryCommit
import com.commit451.gitlab.util.relativeTimeSpanString
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.build_commit
import zaltavex.composeapp.generated.resources.ic_empty_commits
import zaltavex.composeapp.generated.resources.no_changes_found

/**
 * A commit and its diff: the commit's title, author and message, then each changed file with its
 * parsed diff lines. Files collapse on a tap of their header; pulling down reloads the diff.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiffScreenContent(
    state: DiffState,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(stringResource(Res.string.build_commit))
                        // The short id shows as a second title line only once the commit has
                        // loaded.
                        state.commit?.shortId?.let {
                            Text(
                                text = it,
                                style = MaterialTheme.typography.labelSmall,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        BackIcon()
                    }
                },
            )
        },
    ) { paddingValues ->
        PullToRefreshBox(
            isRefreshing = state.isLoading,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize().padding(paddingValues),
        ) {
            val commit = state.commit
            // An error with some diffs already loaded does not reach the first branch, so the list
            // stays on screen and the error is not shown here.
            when {
                // The commit failed to load, or the diff did with nothing shown yet.
                state.error != null && state.diffs.isEmpty() ->
                    EmptyState(message = state.error, icon = Res.drawable.ic_empty_commits)
                // Until the commit arrives there is nothing to refresh, so a spinner stands in.
                commit == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                else -> DiffList(state = state, commit = commit)
            }
        }
    }
}

/**
 * Builds one item for the commit header, then for each diff a header item and, unless it is
 * collapsed, one item per parsed line plus a divider.
 */
@Composable
private fun DiffList(state: DiffState, commit: RepositoryCommit) {
    // Collapse flags follow a diff's position in state.diffs, not the file itself. They last only
    // while DiffList stays composed, so they are reset whenever the spinner or the error replaces
    // the list.
    val collapsedFiles = remember { mutableStateMapOf<Int, Boolean>() }
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize().verticalScrollbar(listState),
        state = listState,
    ) {
        item(key = "commit") {
            CommitHeader(commit)
            HorizontalDivider()
        }
        // The no-changes row waits until loading ends, so a diff that is still loading shows only
        // the commit header.
        if (state.diffs.isEmpty() && !state.isLoading) {
            item(key = "empty") {
                Text(
                    text = stringResource(Res.string.no_changes_found),
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        state.diffs.forEachIndexed { index, diff ->
            val isCollapsed = collapsedFiles[index] ?: false
            // The index is part of every key, so two diffs with the same path still get distinct
            // keys.
            item(key = "header_$index") {
                DiffFileHeader(
                    diff = diff,
                    isCollapsed = isCollapsed,
                    onToggleCollapse = { collapsedFiles[index] = !isCollapsed },
                )
            }
            // A collapsed file keeps its header but drops its line items and its trailing divider.
            if (!isCollapsed) {
                // A diff with no text is parsed as an empty string rather than skipped, so its
                // header and divider still appear.
                parseDiffLines(diff.diff ?: "").forEachIndexed { lineIndex, line ->
                    item(key = "line_${index}_$lineIndex") {
                        // A commit diff takes no comments, so rows have no tap action.
                        DiffLineRow(parsedLine = line, hasComments = false, onClick = {})
                    }
                }
                item(key = "divider_$index") { HorizontalDivider() }
            }
        }
    }
}

@Composable
private fun CommitHeader(commit: RepositoryCommit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = commit.title ?: "", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(4.dp))
        // Only the parts that are present are joined. With just the author set, the line is the
        // bare name with no separator; with neither set, it is empty.
        Text(
            text = listOfNotNull(
                commit.authorName,
                commit.createdAt?.let { relativeTimeSpanString(it) },
            ).joinToString(" · "),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The full message repeats the title as its first line, so only the rest is shown.
        val body = commit.message?.substringAfter('\n', "")?.trim().orEmpty()
        // For the message "Fix\n\nDetails", substringAfter gives "\nDetails" and trim leaves
        // "Details". A one-line message has no newline, so the empty default hides the body.
        if (body.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(text = body, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
