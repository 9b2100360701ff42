/*
 * Immutable snapshot of the notes view that NotesDelegate replaces through copy on each change; a
 * null nextNotesPageUrl means no further page.
 */
package com.commit451.gitlab.notes

import com.commit451.gitlab.model.api.Note

import org.jetbrains.compose.resources.StringResource

data class NotesState(
    val notes: List<Note> = emptyList(),
    val isLoadingNotes: Boolean = false,
    val isLoadingMoreNotes: Boolean = false,
    val nextNotesPageUrl: String? = null,
    val notesErrorMessage: StringResource? = null,
    val isPostingNote: Boolean = false,
    val noteText: String = "",
)
