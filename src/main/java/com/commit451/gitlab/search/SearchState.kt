/*
 * Holds everything the search screen shows as one immutable value: the query, whether the clear
 * button shows, and for each of projects, users, issues and merge requests its results, loading
 * flags, next page URL and message.
 */
package com.commit451.gitlab.search

import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.MergeRequest
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.User
import org.jetbrains.compose.resources.StringResource

/**
 * Every field has a default, so SearchState() is the idle, empty screen, and one kind's fields can
 * be replaced through copy without touching the others.
 */
data class SearchState(
    val query: String = "",
    val showClearButton: Boolean = false,
    val searchProjects: List<Project> = emptyList(),
    val searchUsers: List<User> = emptyList(),
    val searchIssues: List<Issue> = emptyList(),
    val searchMergeRequests: List<MergeRequest> = emptyList(),
    val isLoadingProjects: Boolean = false,
    val isLoadingUsers: Boolean = false,
    val isLoadingIssues: Boolean = false,
    val isLoadingMergeRequests: Boolean = false,
    val isLoadingMoreProjects: Boolean = false,
    val isLoadingMoreUsers: Boolean = false,
    val isLoadingMoreIssues: Boolean = false,
    val isLoadingMoreMergeRequests: Boolean = false,
    val nextProjectsPageUrl: String? = null,
    val nextUsersPageUrl: String? = null,
    val nextIssuesPageUrl: String? = null,
    val nextMergeRequestsPageUrl: String? = null,
    val errorProjects: StringResource? = null,
    val errorUsers: StringResource? = null,
    val errorIssues: StringResource? = null,
    val errorMergeRequests: StringResource? = null,
)
