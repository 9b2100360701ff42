package com.commit451.gitlab.project

/**
 * mergeRequestState is the GitLab state filter: "opened", "merged", "closed" or "all".
 */
data class ProjectMergeRequestsState(
    val mergeRequestState: String = "opened",
)
