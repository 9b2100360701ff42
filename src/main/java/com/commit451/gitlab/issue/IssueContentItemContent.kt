/*
 * Draws one note row of a lazy list by index, taking the project, current user and that note's
 * reactions from the shared IssueState, then a divider beneath it.
 */
package com.commit451.gitlab.issue

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.commit451.gitlab.composable.NoteItem
import com.commit451.gitlab.model.api.Note

@Suppress("ktlint:standard:function-naming")
internal class IssueContentItemContent(
    private val items: List<Note>,
    private val state: IssueState,
    private val onAddReaction: (Long, String) -> Unit,
    private val onRemoveReaction: (Long, Long) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val note = items[index]
        // Both reaction callbacks are bound to this note's id, so NoteItem passes only the second
        // argument; a note with no reactions entry gets an empty list.
        NoteItem(
            note = note,
            project = state.project,
            reactions = state.noteReactions[note.id].orEmpty(),
            currentUserId = state.currentUserId,
            onAddReaction = { onAddReaction(note.id, it) },
            onRemoveReaction = { onRemoveReaction(note.id, it) }
        )
        HorizontalDivider()
    }
}
