/*
 * Immutable project list snapshot; the defaults give an empty, idle list with no next page or
 * error.
 */
package com.commit451.gitlab.widget

import com.commit451.gitlab.model.api.Project

internal data class ProjectListState(
    val projects: List<Project> = emptyList(),
    val isLoading: Boolean = false,
    val nextPageUrl: String? = null,
    val error: String? = null
)
