/*
 * Holds one snapshot of a group's view state: the group, and separate paged lists of projects and
 * members, each with its own first-load and load-more flags, next-page URL and error, plus one
 * error for member actions.
 */
package com.commit451.gitlab.group

import com.commit451.gitlab.model.api.Group
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.User

import org.jetbrains.compose.resources.StringResource

/**
 * Every field has an empty, null or false default, so GroupState() is a blank starting state, and
 * copy() can change single fields.
 */
data class GroupState(
    val group: Group? = null,
    val isLoadingGroup: Boolean = false,
    val errorMessageResId: StringResource? = null,
    val projects: List<Project> = emptyList(),
    val isLoadingProjects: Boolean = false,
    val isLoadingMoreProjects: Boolean = false,
    val nextProjectsPageUrl: String? = null,
    val projectsErrorMessage: StringResource? = null,
    val members: List<User> = emptyList(),
    val isLoadingMembers: Boolean = false,
    val isLoadingMoreMembers: Boolean = false,
    val nextMembersPageUrl: String? = null,
    val membersErrorMessage: StringResource? = null,
    val memberActionError: StringResource? = null
)
