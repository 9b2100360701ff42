/*
 * Holds one immutable snapshot of a merge request screen: the loaded project and merge request,
 * its notes, commits, diffs, approvals, discussions and reactions, plus paging URLs, busy flags
 * for each operation and draft comment text. Because it is a data class, the generated copy can
 * change a few fields while keeping all the others.
 */
package com.commit451.gitlab.mergerequest

import com.commit451.gitlab.model.api.AwardEmoji
import com.commit451.gitlab.model.api.Diff
import com.commit451.gitlab.model.api.Discussion
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.MergeRequestApprovals
import com.commit451.gitlab.model.api.Note
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.RepositoryCommit
import org.jetbrains.compose.resources.StringResource

/**
 * With every default, the state starts empty: both nullable models are null, all lists and the
 * reaction map are empty, every busy flag is false and both drafts are empty strings.
 */
data class MergeRequestState(
    val project: Project? = null,
    val mergeRequest: MergeRequest? = null,
    val isLoading: Boolean = false,
    val isMerging: Boolean = false,
    val mergeMessage: StringResource? = null,
    val mergeMessageText: String? = null,
    val isRebasing: Boolean = false,
    val notes: List<Note> = emptyList(),
    val isLoadingNotes: Boolean = false,
    val isLoadingMoreNotes: Boolean = false,
    val nextNotesPageUrl: String? = null,
    val isPostingNote: Boolean = false,
    val noteText: String = "",
    val commits: List<RepositoryCommit> = emptyList(),
    val isLoadingCommits: Boolean = false,
    val isLoadingMoreCommits: Boolean = false,
    val nextCommitsPageUrl: String? = null,
    val changes: List<Diff> = emptyList(),
    val isLoadingChanges: Boolean = false,
    val approvals: MergeRequestApprovals? = null,
    val isApproving: Boolean = false,
    val currentUsername: String? = null,
    val discussions: List<Discussion> = emptyList(),
    val isLoadingDiscussions: Boolean = false,
    val isPostingDiffComment: Boolean = false,
    val diffCommentText: String = "",
    val activeDiffCommentLine: DiffCommentTarget? = null,
    val isUpdatingStatus: Boolean = false,
    val noteReactions: Map<Long, List<AwardEmoji>> = emptyMap(),
    val currentUserId: Long? = null,
)
