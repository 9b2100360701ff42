package com.commit451.gitlab.project

import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.model.api.RepositoryCommit

/**
 * ref is the branch or tag whose commits are listed; it is set by initialize.
 */
data class ProjectCommitsState(
    val commits: List<RepositoryCommit> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val nextPageUrl: String? = null,
    val ref: Ref = Ref(0, null),
)
