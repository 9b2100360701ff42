/*
 * Immutable snapshot of the snippet screen: the project and snippet, their raw and per-file text,
 * the paged note list, the draft note, and the loading, posting and message flags.
 */
package com.commit451.gitlab.snippet

import com.commit451.gitlab.model.api.Note
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.Snippet
import org.jetbrains.compose.resources.StringResource

/**
 * Every field has a default, so SnippetState() is the empty state before anything loads.
 */
data class SnippetState(
    val project: Project? = null,
    val snippet: Snippet? = null,
    val rawContent: String? = null,
    /** Each listed file's own content, by its path. */
    val fileContents: Map<String?, String> = emptyMap(),
    val isLoading: Boolean = false,
    val messageResId: StringResource? = null,
    val notes: List<Note> = emptyList(),
    val isLoadingNotes: Boolean = false,
    val isLoadingMoreNotes: Boolean = false,
    val nextNotesPageUrl: String? = null,
    val notesErrorMessage: StringResource? = null,
    val isPostingNote: Boolean = false,
    val noteText: String = ""
)
