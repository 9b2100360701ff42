package com.commit451.gitlab.project

/**
 * milestoneState is the state filter: "active", "closed" or "all".
 */
data class ProjectMilestonesState(
    val milestoneState: String = "active",
)
