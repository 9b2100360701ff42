/*
 * Loads the groups list into a GroupsState flow. loadGroups fetches the first page and replaces
 * the list, while loadMore passes the stored next-page URL to PaginationHelper, which appends each
 * further page. Both paths write the same isLoading flag.
 */
package com.commit451.gitlab.groups

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.model.api.Group
import com.commit451.gitlab.util.PaginationHelper

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.no_groups

@Inject
class GroupsViewModel(val gitLab: GitLabApi) : ViewModel() {

    private val _uiState = MutableStateFlow(GroupsState())
    val uiState: StateFlow<GroupsState> = _uiState

    private val pagination = PaginationHelper<Group>(
        scope = viewModelScope,
        tag = "GroupsViewModel",
        fetchPage = { gitLab.loadPaginatedList(it) },
        onLoadingMore = { _uiState.value = _uiState.value.copy(isLoading = true) },
        onPageLoaded = { newItems, nextUrl ->
            _uiState.value = _uiState.value.copy(
                groups = _uiState.value.groups + newItems,
                isLoading = false,
                nextPageUrl = nextUrl
            )
        },
        onError = { _uiState.value = _uiState.value.copy(isLoading = false) }
    )

    init {
        // The screen creates this view model when it opens, so the first page loads then.
        loadGroups()
    }

    fun loadGroups() {
        // Clearing nextPageUrl first means a loadMore called during the refresh passes null rather
        // than a page URL from the old list.
        _uiState.value = _uiState.value.copy(isLoading = true, nextPageUrl = null, messageResId = null)
        viewModelScope.launch {
            try {
                val response = gitLab.getGroups()
                // The first page replaces groups instead of appending to them, so a refresh never
                // duplicates entries; an empty page sets the no-groups message.
                _uiState.value = _uiState.value.copy(
                    groups = response.body,
                    isLoading = false,
                    nextPageUrl = response.paginationData.next,
                    messageResId = if (response.body.isEmpty()) Res.string.no_groups else null
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load groups" }
                // nextPageUrl was already cleared before the request, so after a failure loadMore
                // has no page to continue from.
                _uiState.value = _uiState.value.copy(
                    groups = emptyList(),
                    isLoading = false,
                    messageResId = Res.string.connection_error
                )
            }
        }
    }

    fun loadMore() {
        pagination.loadMore(_uiState.value.nextPageUrl)
    }
}
