/*
 * Holds the whole milestone screen state: project, milestone, loaded issues, loading flags and
 * messages.
 */
package com.commit451.gitlab.milestone

import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.Milestone
import com.commit451.gitlab.model.api.Project
import org.jetbrains.compose.resources.StringResource

/**
 * observeReachedEnd requests another page only while nextPageUrl is non-null and neither loading
 * flag is set.
 */
data class MilestoneState(
    val project: Project? = null,
    val milestone: Milestone? = null,
    val issues: List<Issue> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessageResId: StringResource? = null,
    val nextPageUrl: String? = null,
    val messageResId: StringResource? = null,
)
