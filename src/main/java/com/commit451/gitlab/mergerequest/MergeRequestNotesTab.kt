/*
 * Renders a merge request's notes as a sequence of NoteItem rows with dividers between them,
 * emitted straight into the caller's layout. Each row gets its reactions from the map and reaction
 * callbacks already bound to its note id. Paging is driven from composition: while a next-page URL
 * exists and nothing is loading, an effect asks for more notes. Spinners mark the initial load and
 * each further page load.
 */
package com.commit451.gitlab.mergerequest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.NoteItem
import com.commit451.gitlab.model.api.AwardEmoji
import com.commit451.gitlab.model.api.Note
import com.commit451.gitlab.model.api.Project

/**
 * Reaction callbacks receive the note id first, then the emoji name or award id, and a note with
 * no entry in noteReactions shows an empty reaction list.
 */
@Composable
fun MergeRequestNotesSection(
    notes: List<Note>,
    noteReactions: Map<Long, List<AwardEmoji>>,
    currentUserId: Long?,
    project: Project,
    sourceBranch: String?,
    isLoadingNotes: Boolean,
    isLoadingMoreNotes: Boolean,
    nextNotesPageUrl: String?,
    onLoadMoreNotes: () -> Unit,
    onAddReaction: (Long, String) -> Unit,
    onRemoveReaction: (Long, Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // Show existing notes
    notes.forEachIndexed { index, note ->
        NoteItem(
            note = note,
            project = project,
            ref = sourceBranch,
            reactions = noteReactions[note.id] ?: emptyList(),
            currentUserId = currentUserId,
            onAddReaction = { emojiName ->
                onAddReaction(note.id, emojiName)
            },
            onRemoveReaction = { awardId ->
                onRemoveReaction(note.id, awardId)
            }
        )
        // Dividers go only between rows: with three notes, one follows index 0 and one follows
        // index 1, and none follows the last.
        if (index < notes.size - 1) {
            HorizontalDivider()
        }
    }

    // Load more indicator
    if (isLoadingMoreNotes) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    // Request the next page whenever more notes are available and nothing is loading
    if (!isLoadingNotes && !isLoadingMoreNotes && nextNotesPageUrl != null) {
        // Because the effect sits inside the condition, it leaves composition while a load runs
        // and starts again when loading ends. Each finished page therefore requests the next until
        // nextNotesPageUrl is null. The notes.size key also restarts it if the count changes in
        // the meantime.
        LaunchedEffect(notes.size) {
            onLoadMoreNotes()
        }
    }

    // Initial loading indicator
    if (isLoadingNotes) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}
