/*
 * Renders a snippet's detail screen from a SnippetState as one pull-to-refresh list. The list
 * shows the markdown description, then each file or the raw body, then the notes, and loads more
 * notes as the user scrolls. SnippetContent only reads the state and reports what the user does
 * through onRefresh and onLoadMoreNotes, so the state's owner must update the loading flags, notes
 * and next page URL. A derived end-of-list flag feeds a LaunchedEffect that asks for the next
 * page. SnippetFileItem draws each file card, and PaginationIndicator sits at the tail while a
 * page loads.
 */
package com.commit451.gitlab.snippet

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.GitLabMarkdown
import com.commit451.gitlab.composable.NoteItem
import org.jetbrains.compose.resources.stringResource

/**
 * The pull spinner follows isLoadingNotes, so it also shows during any notes load that the user
 * did not start by pulling.
 */
@Composable
internal fun SnippetContent(
    state: SnippetState,
    onRefresh: () -> Unit,
    onLoadMoreNotes: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // weight(1f) gives the refresh box all the height the Column has left, so the LazyColumn
        // inside gets a bounded size to fill.
        PullToRefreshBox(
            isRefreshing = state.isLoadingNotes,
            onRefresh = onRefresh,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            val listState = rememberLazyListState()

            // Load more notes when reaching the end
            val reachedEnd by remember {
                // derivedStateOf makes readers react only when the boolean flips, not on every
                // scroll frame. With an empty list, lastVisible is null, so the flag stays false.
                derivedStateOf {
                    val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                    // With 12 items, seeing index 11 makes this true; seeing only up to index 10
                    // keeps it false.
                    lastVisible != null && lastVisible.index >= listState.layoutInfo.totalItemsCount - 1
                }
            }

            LaunchedEffect(reachedEnd, state.isLoadingNotes, state.isLoadingMoreNotes, state.nextNotesPageUrl) {
                // The effect restarts whenever reachedEnd or a loading value changes, so a load that
                // ends while the list stays at its end asks for the next page. Loading is asked for
                // only at the end, while no refresh or page load is running, and while a next page
                // URL exists. A null URL means there are no more pages.
                snapshotFlow { reachedEnd }.collect { atEnd ->
                    if (atEnd && !state.isLoadingNotes && !state.isLoadingMoreNotes && state.nextNotesPageUrl != null) {
                        onLoadMoreNotes()
                    }
                }
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                val snippet = state.snippet
                val project = state.project
                val description = snippet?.description
                // GitLabMarkdown needs the project, so a description is hidden until both the
                // snippet and its project are present.
                if (!description.isNullOrBlank() && project != null) {
                    item(key = "description") {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            GitLabMarkdown(
                                description,
                                project,
                                null,
                                Modifier.padding(16.dp)
                            )
                        }
                    }
                }

                val files = snippet?.files
                if (!files.isNullOrEmpty()) {
                    // Each body is looked up in fileContents by path. A file whose content is not
                    // yet there gets null, so its card shows only the name header.
                    files.forEach { file ->
                        item(key = "file_${file.path}") {
                            SnippetFileItem(file.path, state.fileContents[file.path])
                        }
                    }
                } else if (state.rawContent != null) { // Fallback
                    item(key = "raw_content") {
                        // The raw body is used only when the snippet lists no files. Its header
                        // comes from snippet.fileName and is dropped if that is null or blank.
                        SnippetFileItem(snippet?.fileName, state.rawContent)
                    }
                }

                item(key = "notes_divider") {
                    HorizontalDivider()
                }

                // Error message
                if (state.notesErrorMessage != null && state.notes.isEmpty() && !state.isLoadingNotes) {
                    // The error replaces the notes only while no notes exist and no notes load is
                    // running. Once some notes have loaded, a later error leaves them on screen.
                    item(key = "notes_error") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // notesErrorMessage holds a string resource, not text. The !! relies
                            // on the null check in the enclosing condition, since a state property
                            // cannot be smart-cast.
                            Text(stringResource(state.notesErrorMessage!!))
                        }
                    }
                } else {
                    // Notes are keyed by id, so the rows keep their identity when a new page is
                    // appended. Each row is followed by its own divider.
                    items(state.notes, key = { it.id }) { note ->
                        NoteItem(note, state.project)
                        HorizontalDivider()
                    }
                }

                // Loading indicator while fetching next page
                if (state.isLoadingMoreNotes) {
                    item(key = "loading_more_notes") {
                        PaginationIndicator()
                    }
                }
            }
        }
    }
}

@Composable
private fun PaginationIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Both parts are optional. A null or blank name drops the header strip, a null body drops the code
 * area, and if both are missing the card is empty.
 */
@Composable
private fun SnippetFileItem(fileName: String?, content: String?) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Column(
            modifier = Modifier
        ) {
            if (!fileName.isNullOrBlank()) {
                Text(
                    text = fileName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.titleSmall
                )
            }
            if (content != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = content,
                        style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                    )
                }
            }
        }
    }
}
