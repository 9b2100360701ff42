package com.commit451.gitlab.project

/**
 * jobScopes is the selected GitLab job scope (one of scopeValues); null lists all jobs.
 */
data class ProjectJobsState(
    val jobScopes: String? = null,
)
