/*
 * Keeps the group screen's UI state as one immutable GroupState in a StateFlow, and replaces it
 * with a copy on each change. Each initialize overload sets the group, either passed in or fetched
 * by id, then starts first-page loads of its projects and members. Later pages go through two
 * PaginationHelper instances that append to the same lists, using the next-page URLs kept in
 * state. Failures are logged and put into the state as string resources, which the UI reads;
 * memberActionError stays until onMessageShown clears it.
 */
package com.commit451.gitlab.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Group
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.User
import com.commit451.gitlab.util.PaginationHelper

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.connection_error_projects
import zaltavex.composeapp.generated.resources.connection_error_users
import zaltavex.composeapp.generated.resources.failed_to_remove_member
import zaltavex.composeapp.generated.resources.no_project_members

@Inject
class GroupViewModel(val gitLab: GitLabApi) : ViewModel() {

    /**
     * Only this class writes the state; uiState exposes it to the UI as a read-only StateFlow.
     */
    private val _uiState = MutableStateFlow(GroupState())
    val uiState: StateFlow<GroupState> = _uiState

    /**
     * Both initialize overloads run their bodies through this guard.
     */
    private val initOnce = InitOnce()

    /**
     * onPageLoaded appends the new page, so the first page from loadProjects stays at the front.
     * On error only the loading flag is cleared, and the list and next URL are left as they were.
     */
    private val projectsPagination = PaginationHelper<Project>(
        scope = viewModelScope,
        tag = "GroupViewModel/projects",
        fetchPage = { gitLab.loadPaginatedList(it) },
        onLoadingMore = { _uiState.value = _uiState.value.copy(isLoadingMoreProjects = true) },
        onPageLoaded = { newItems, nextUrl ->
            _uiState.value = _uiState.value.copy(
                projects = _uiState.value.projects + newItems,
                isLoadingMoreProjects = false,
                nextProjectsPageUrl = nextUrl
            )
        },
        onError = { _uiState.value = _uiState.value.copy(isLoadingMoreProjects = false) }
    )

    /**
     * Works like projectsPagination but for members; each later page is fetched by its URL through
     * getProjectMembersByUrl.
     */
    private val membersPagination = PaginationHelper<User>(
        scope = viewModelScope,
        tag = "GroupViewModel/members",
        fetchPage = { gitLab.getProjectMembersByUrl(it) },
        onLoadingMore = { _uiState.value = _uiState.value.copy(isLoadingMoreMembers = true) },
        onPageLoaded = { newItems, nextUrl ->
            _uiState.value = _uiState.value.copy(
                members = _uiState.value.members + newItems,
                isLoadingMoreMembers = false,
                nextMembersPageUrl = nextUrl
            )
        },
        onError = { _uiState.value = _uiState.value.copy(isLoadingMoreMembers = false) }
    )

    fun initialize(group: Group) {
        initOnce {
            // The group is already known, so isLoadingGroup goes straight to false and both lists
            // start loading at once.
            _uiState.value = _uiState.value.copy(group = group, isLoadingGroup = false)
            loadProjects()
            loadMembers()
        }
    }

    fun initialize(groupId: Long) {
        initOnce {
            _uiState.value = _uiState.value.copy(isLoadingGroup = true)
            viewModelScope.launch {
                try {
                    val group = gitLab.getGroup(groupId)
                    _uiState.value = _uiState.value.copy(
                        group = group,
                        isLoadingGroup = false,
                        errorMessageResId = null
                    )
                    // The lists load only after the group is stored, because loadProjects and
                    // loadMembers return early while group is null.
                    loadProjects()
                    loadMembers()
                } catch (e: Exception) {
                    Logger.e(e) { "Failed to load group details" }
                    // On failure group stays unset, so no list load starts, and errorMessageResId
                    // carries the connection error.
                    _uiState.value = _uiState.value.copy(
                        isLoadingGroup = false,
                        errorMessageResId = Res.string.connection_error
                    )
                }
            }
        }
    }

    fun loadProjects() {
        // Without a group there is no id to query, so the call does nothing.
        val group = _uiState.value.group ?: return
        // Clearing nextProjectsPageUrl here means loadMoreProjects passes null while this first
        // page reloads.
        _uiState.value = _uiState.value.copy(
            isLoadingProjects = true,
            nextProjectsPageUrl = null,
            projectsErrorMessage = null
        )
        viewModelScope.launch {
            try {
                val projects = gitLab.getGroupProjects(group.id)
                // The first page replaces the whole list, so calling this again works as a
                // refresh.
                _uiState.value = _uiState.value.copy(
                    projects = projects.body,
                    isLoadingProjects = false,
                    nextProjectsPageUrl = projects.paginationData.next,
                    projectsErrorMessage = null
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load group projects" }
                // On failure the list is emptied and only the error resource is kept.
                _uiState.value = _uiState.value.copy(
                    projects = emptyList(),
                    isLoadingProjects = false,
                    projectsErrorMessage = Res.string.connection_error_projects
                )
            }
        }
    }

    /**
     * Passes whatever next URL the last load stored, which is null during a reload.
     */
    fun loadMoreProjects() {
        projectsPagination.loadMore(_uiState.value.nextProjectsPageUrl)
    }

    fun loadMembers() {
        val group = _uiState.value.group ?: return
        _uiState.value = _uiState.value.copy(
            isLoadingMembers = true,
            nextMembersPageUrl = null,
            membersErrorMessage = null
        )
        viewModelScope.launch {
            try {
                val members = gitLab.getGroupMembers(group.id)
                _uiState.value = _uiState.value.copy(
                    members = members.body,
                    isLoadingMembers = false,
                    nextMembersPageUrl = members.paginationData.next,
                    membersErrorMessage = if (members.body.isEmpty()) Res.string.no_project_members else null
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load group members" }
                _uiState.value = _uiState.value.copy(
                    members = emptyList(),
                    isLoadingMembers = false,
                    membersErrorMessage = Res.string.connection_error_users
                )
            }
        }
    }

    fun loadMoreMembers() {
        membersPagination.loadMore(_uiState.value.nextMembersPageUrl)
    }

    fun removeMember(member: User) {
        val group = _uiState.value.group ?: return
        viewModelScope.launch {
            try {
                gitLab.removeGroupMember(group.id, member.id)
                // The removed member is filtered out of the local list by id, without a reload, so
                // the next-page URL is unchanged.
                _uiState.value = _uiState.value.copy(
                    members = _uiState.value.members.filterNot { it.id == member.id }
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to remove group member" }
                // On failure the members list is left untouched.
                _uiState.value = _uiState.value.copy(memberActionError = Res.string.failed_to_remove_member)
            }
        }
    }

    /**
     * The added member is not inserted directly; the member list reloads from its first page,
     * which also resets nextMembersPageUrl.
     */
    fun onMemberAdded(member: User) {
        loadMembers()
    }

    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(memberActionError = null)
    }
}
