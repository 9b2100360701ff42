package com.commit451.gitlab.project

import com.commit451.gitlab.model.Ref
import com.commit451.gitlab.model.api.RepositoryTreeObject

/**
 * currentPath is "" at the repository root and ends with "/" below it; pathHistory holds the
 * paths to go back to.
 */
data class ProjectFilesState(
    val files: List<RepositoryTreeObject> = emptyList(),
    val isLoading: Boolean = false,
    val currentPath: String = "",
    val pathHistory: List<String> = emptyList(),
    val currentRef: Ref? = null,
)
