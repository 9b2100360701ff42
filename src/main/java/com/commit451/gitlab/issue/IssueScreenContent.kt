/*
 * Draws the issue screen from an IssueState and reports every action through callbacks; its only
 * local state is whether the delete dialog is visible. A message resource is shown once as a
 * snackbar and then cleared through onDismissSnackbar. Pulling down calls onLoadNotes, and a
 * scroll-position check calls onLoadMoreNotes when the last list item comes into view. When the
 * issue has loaded, the list starts with the issue header and a divider. Then comes one item per
 * note, keyed by note id, and a loading row while more notes load.
 */
package com.commit451.gitlab.issue

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.composable.GitLabMarkdown
import com.commit451.gitlab.composable.OverflowMenuItem
import com.commit451.gitlab.composable.OverflowMenuTopBar
import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.Project
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_delete
import zaltavex.composeapp.generated.resources.action_edit
import zaltavex.composeapp.generated.resources.action_open_in_browser
import zaltavex.composeapp.generated.resources.assignee
import zaltavex.composeapp.generated.resources.close
import zaltavex.composeapp.generated.resources.created_by
import zaltavex.composeapp.generated.resources.issue_closed
import zaltavex.composeapp.generated.resources.issue_number
import zaltavex.composeapp.generated.resources.issue_open
import zaltavex.composeapp.generated.resources.labels
import zaltavex.composeapp.generated.resources.milestone
import zaltavex.composeapp.generated.resources.reopen

/**
 * The issue on top, then its notes; more notes load when the end of the list comes into view.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IssueScreenContent(
    uiState: IssueState,
    onBack: () -> Unit,
    onOpenInBrowser: () -> Unit,
    onToggleOpenClose: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onDismissSnackbar: () -> Unit,
    onLoadNotes: () -> Unit,
    onLoadMoreNotes: () -> Unit,
    onCreateNote: () -> Unit,
    onAddReaction: (Long, String) -> Unit,
    onRemoveReaction: (Long, Long) -> Unit,
) {
    val snackbarHostState = LocalSnackbarHostState.current
    val messageText = uiState.messageResId?.let { stringResource(it) }
    // Keyed on the resolved text, so the same message is not shown twice while it stays set.
    // showSnackbar suspends until the snackbar is dismissed or times out, so onDismissSnackbar
    // runs only after that. A different message cancels the one on screen and starts its own.
    LaunchedEffect(messageText) {
        if (messageText != null) {
            snackbarHostState.showSnackbar(messageText)
            onDismissSnackbar()
        }
    }

    // The delete menu item only opens this dialog. onDelete fires from the confirm button, after
    // the dialog has been closed.
    var showDeleteDialog by remember { mutableStateOf(false) }
    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = deleteIssueTitle,
            text = deleteIssueMessage,
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        onDelete()
                    },
                    content = deleteIssueConfirm,
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }, content = cancelButton)
            },
        )
    }

    // Until the issue loads, the title is empty and the toggle item reads as close, because a null
    // state does not equal "closed".
    val issue = uiState.issue
    Scaffold(
        topBar = {
            OverflowMenuTopBar(
                title = if (issue != null) stringResource(Res.string.issue_number, issue.iid) else "",
                subtitle = uiState.project?.nameWithNamespace,
                navigationIcon = {
                    IconButton(onClick = onBack, content = closeIcon)
                },
                menuItems = listOf(
                    OverflowMenuItem(stringResource(Res.string.action_open_in_browser), onOpenInBrowser),
                    OverflowMenuItem(
                        stringResource(if (issue?.state == "closed") Res.string.reopen else Res.string.close),
                        onToggleOpenClose,
                    ),
                    OverflowMenuItem(stringResource(Res.string.action_edit), onEdit),
                    OverflowMenuItem(stringResource(Res.string.action_delete)) { showDeleteDialog = true },
                ),
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onCreateNote, content = addNoteIcon)
        },
    ) { paddingValues ->
        PullToRefreshBox(
            isRefreshing = uiState.isLoading || uiState.isLoadingNotes,
            onRefresh = onLoadNotes,
            modifier = Modifier.fillMaxSize().padding(paddingValues),
        ) {
            val listState = rememberLazyListState()
            // derivedStateOf turns the layout info into one boolean, so readers update only when
            // reaching the end flips, not on every scroll frame. With 12 items and the last
            // visible index at 11, 11 >= 12 - 1 is true. An empty list has no visible item, so the
            // result is false.
            val reachedEnd = remember {
                derivedStateOf {
                    val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    lastVisible != null && lastVisible >= listState.layoutInfo.totalItemsCount - 1
                }
            }
            // Keyed on the flags too, so the collector sees the current ones and not a snapshot.
            LaunchedEffect(uiState.isLoadingNotes, uiState.isLoadingMoreNotes, uiState.nextNotesPageUrl) {
                collectLoadMoreNotes(reachedEnd, uiState, onLoadMoreNotes)
            }
            val itemContent = IssueContentItemContent(uiState.notes, uiState, onAddReaction, onRemoveReaction)
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                if (issue != null) {
                    item(key = "issue") {
                        IssueHeader(issue, uiState.project)
                    }
                    item(key = "divider", content = divider)
                }
                // LazyColumn keys must be unique, so each note id may appear only once in
                // uiState.notes. Note ids are Longs, which cannot collide with the string keys
                // "issue", "divider" and "loading".
                items(uiState.notes.size, key = { uiState.notes[it].id }) { index ->
                    itemContent(this, index)
                }
                // While this row shows, it is the final item, so the end-of-list check measures
                // against it rather than the last note.
                if (uiState.isLoadingMoreNotes) {
                    item(key = "loading", content = loadingIndicator)
                }
            }
        }
    }
}

/**
 * Lays out the title, the author, the state and the description, then the optional sections. The
 * description is rendered as GitLab markdown only when a project is available to pass along;
 * otherwise it is plain text.
 */
@Composable
private fun IssueHeader(issue: Issue, project: Project?) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = issue.title.orEmpty(), style = MaterialTheme.typography.titleLarge)
        issue.author?.let { author ->
            Text(
                text = stringResource(Res.string.created_by, author.name ?: author.username.orEmpty()),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
        // Any state other than "closed", including null, reads as open.
        Text(
            text = stringResource(if (issue.state == "closed") Res.string.issue_closed else Res.string.issue_open),
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.padding(top = 4.dp),
        )
        val description = issue.description
        // A description that is only whitespace is skipped, just like a missing one.
        if (!description.isNullOrBlank()) {
            if (project != null) {
                GitLabMarkdown(text = description, project = project, ref = null, modifier = Modifier.padding(top = 12.dp))
            } else {
                Text(text = description, modifier = Modifier.padding(top = 12.dp))
            }
        }
        // Milestone, labels and assignee, each only when present, as the merge request header shows them.
        issue.milestone?.let { milestone ->
            HeaderSection(Res.string.milestone) {
                Text(text = milestone.title ?: "", style = MaterialTheme.typography.bodyMedium)
            }
        }
        // Labels are plain strings here, shown one text row each, in the order the issue lists
        // them.
        if (issue.labels.isNotEmpty()) {
            HeaderSection(Res.string.labels) {
                issue.labels.forEach { label ->
                    Text(text = label, modifier = Modifier.padding(vertical = 2.dp), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        issue.assignee?.let { user ->
            HeaderSection(Res.string.assignee) {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 4.dp)) {
                    AvatarImage(user)
                    Spacer(modifier = Modifier.width(8.dp))
                    // Falls back from name to username to empty text, so the row still shows the
                    // avatar for an assignee with neither set.
                    Text(text = user.name ?: user.username ?: "", style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/**
 * Draws a caption above its content inside the caller's Column. It adds no container of its own,
 * so the content's items stack in that same column.
 */
@Composable
private fun HeaderSection(title: StringResource, content: @Composable () -> Unit) {
    Text(
        text = stringResource(title),
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        style = MaterialTheme.typography.labelMedium,
    )
    content()
}
