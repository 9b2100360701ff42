/*
 * Immutable snapshot of the issue screen: the issue and project, loading and deletion flags,
 * message resources, paged notes with their next-page URL, draft note text, and reactions keyed by
 * note id.
 */
package com.commit451.gitlab.issue

import com.commit451.gitlab.model.api.AwardEmoji
import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.Note
import com.commit451.gitlab.model.api.Project
import org.jetbrains.compose.resources.StringResource

/**
 * Defaults describe an empty, idle screen.
 */
data class IssueState(
    val project: Project? = null,
    val issue: Issue? = null,
    val isLoading: Boolean = false,
    val isDeleted: Boolean = false,
    val messageResId: StringResource? = null,
    val notes: List<Note> = emptyList(),
    val isLoadingNotes: Boolean = false,
    val isLoadingMoreNotes: Boolean = false,
    val nextNotesPageUrl: String? = null,
    val notesErrorMessage: StringResource? = null,
    val isPostingNote: Boolean = false,
    val noteText: String = "",
    val noteReactions: Map<Long, List<AwardEmoji>> = emptyMap(),
    val currentUserId: Long? = null
)
