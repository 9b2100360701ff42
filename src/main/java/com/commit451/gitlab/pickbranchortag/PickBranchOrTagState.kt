package com.commit451.gitlab.pickbranchortag

import com.commit451.gitlab.model.api.Branch
import com.commit451.gitlab.model.api.Tag
import org.jetbrains.compose.resources.StringResource

/**
 * Branches are paged, tags come in one call. [selectedTab] is 0 for branches and 1 for tags; a
 * [projectId] of -1 means no project yet.
 */
data class PickBranchOrTagState(
    val projectId: Long = -1L,
    val selectedTab: Int = 0,
    val branches: List<Branch> = emptyList(),
    val isLoadingBranches: Boolean = false,
    val isLoadingMoreBranches: Boolean = false,
    val nextBranchesPageUrl: String? = null,
    val branchesMessage: StringResource? = null,
    val tags: List<Tag> = emptyList(),
    val isLoadingTags: Boolean = false,
    val tagsMessage: StringResource? = null,
)
