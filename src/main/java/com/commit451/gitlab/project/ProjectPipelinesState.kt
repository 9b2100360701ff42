package com.commit451.gitlab.project

/**
 * scope is the GitLab pipeline scope filter; null lists all pipelines.
 */
data class ProjectPipelinesState(
    val scope: String? = null,
)
