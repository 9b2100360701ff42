/*
 * Immutable UI state for a project's artifacts list: the loaded builds, the project, loading and
 * paging flags, and a pending snackbar message.
 */
package com.commit451.gitlab.project

import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.model.api.Project

data class ProjectArtifactsState(
    val artifacts: List<Build> = emptyList(),
    val project: Project? = null,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val nextPageUrl: String? = null,
    val snackbarMessage: String? = null
)
