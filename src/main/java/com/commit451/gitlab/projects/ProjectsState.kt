/*
 * Holds an immutable snapshot of three project lists, all, mine and starred, each with its own
 * first-load flag, load-more flag, next page URL and optional message resource.
 */
package com.commit451.gitlab.projects

import com.commit451.gitlab.model.api.Project
import org.jetbrains.compose.resources.StringResource

/**
 * Every field has a default, so ProjectsState() gives empty lists, all flags false and no next
 * page URLs or messages; as a data class, changes are made by copying it.
 */
data class ProjectsState(
    val isInitializing: Boolean = false,
    val allProjects: List<Project> = emptyList(),
    val myProjects: List<Project> = emptyList(),
    val starredProjects: List<Project> = emptyList(),
    val isLoadingAll: Boolean = false,
    val isLoadingMine: Boolean = false,
    val isLoadingStarred: Boolean = false,
    val isLoadingMoreAll: Boolean = false,
    val isLoadingMoreMine: Boolean = false,
    val isLoadingMoreStarred: Boolean = false,
    val nextPageUrlAll: String? = null,
    val nextPageUrlMine: String? = null,
    val nextPageUrlStarred: String? = null,
    val allMessage: StringResource? = null,
    val mineMessage: StringResource? = null,
    val starredMessage: StringResource? = null
)
