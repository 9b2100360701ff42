package com.commit451.gitlab.project

/**
 * issueState is the GitLab state filter of the list: "opened", "closed" or "all".
 */
data class ProjectIssuesState(
    val issueState: String = "opened",
)
