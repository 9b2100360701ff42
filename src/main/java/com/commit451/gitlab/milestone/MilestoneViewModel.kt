/*
 * Backs a milestone screen: it loads the project, the milestone and its issues, pages further
 * issues in, and opens or closes the milestone. Every change goes into one MilestoneState held in
 * _uiState, each time by copying the current value. initialize must run first, since it sets the
 * ids, subscribes to reload events and starts the first load. loadData replaces the issue list
 * with the first page, while pages fetched through pagination are appended; closeOrOpenMilestone
 * posts MilestoneReloadEvent, which the subscription turns back into a loadData call.
 */
package com.commit451.gitlab.milestone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.IssueReloadEvent
import com.commit451.gitlab.event.MilestoneReloadEvent
import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.util.PaginationHelper
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error_issues
import zaltavex.composeapp.generated.resources.failed_to_update_milestone

@Inject
class MilestoneViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    companion object {
        private const val TAG = "MilestoneViewModel"
    }

    private val _uiState = MutableStateFlow(MilestoneState())
    val uiState: StateFlow<MilestoneState> = _uiState

    private val initOnce = InitOnce()

    /**
     * Both ids stay 0 until initialize sets them, and every request below uses them.
     */
    private var projectId: Long = 0L
    private var milestoneId: Long = 0L

    /**
     * A failed page only clears isLoadingMore: issues and nextPageUrl stay as they were, so the
     * next loadMore passes the same URL again.
     */
    private val pagination = PaginationHelper<Issue>(
        scope = viewModelScope,
        tag = TAG,
        fetchPage = { url -> gitLab.loadPaginatedList(url) },
        onLoadingMore = {
            _uiState.value = _uiState.value.copy(isLoadingMore = true)
        },
        onPageLoaded = { items, nextUrl ->
            _uiState.value = _uiState.value.copy(
                issues = _uiState.value.issues + items,
                nextPageUrl = nextUrl,
                isLoadingMore = false,
            )
        },
        onError = {
            _uiState.value = _uiState.value.copy(isLoadingMore = false)
        },
    )

    fun initialize(projectId: Long, milestoneId: Long) = initOnce {
        this.projectId = projectId
        this.milestoneId = milestoneId
        // An edited milestone or a new issue changes what this screen shows.
        EventBus.rawEvents()
            .filter { it == MilestoneReloadEvent || it == IssueReloadEvent }
            .onEach { loadData() }
            .launchIn(viewModelScope)
        loadData()
    }

    fun loadData() {
        // Clears the last load error up front, so a failed retry shows its own error and a
        // successful one shows none.
        _uiState.value = _uiState.value.copy(isLoading = true, errorMessageResId = null)
        viewModelScope.launch {
            try {
                // The project is fetched only while none is held, so reloads request just the
                // milestone and its issues; the calls run in turn, and a failure in any one skips
                // the state update.
                val project = _uiState.value.project ?: gitLab.getProject(projectId)
                val milestone = gitLab.getMilestone(projectId, milestoneId)
                val issues = gitLab.getMilestoneIssues(projectId, milestoneId)
                // Replaces rather than appends, so pages added by loadMore are dropped on every
                // reload.
                _uiState.value = _uiState.value.copy(
                    project = project,
                    milestone = milestone,
                    issues = issues.body,
                    nextPageUrl = issues.paginationData.next,
                    isLoading = false,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load milestone" }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessageResId = Res.string.connection_error_issues,
                )
            }
        }
    }

    fun loadMore() {
        pagination.loadMore(_uiState.value.nextPageUrl)
    }

    fun closeOrOpenMilestone() {
        // Does nothing until a milestone has loaded. A "closed" milestone gets "activate"; any
        // other state, null included, gets "close".
        val milestone = _uiState.value.milestone ?: return
        // GitLab calls an open milestone "active"; it is reopened with "activate".
        val stateEvent = if (milestone.state == "closed") "activate" else "close"
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val updated = gitLab.updateMilestoneStatus(projectId, milestone.id, stateEvent)
                _uiState.value = _uiState.value.copy(milestone = updated, isLoading = false)
                // This view model listens for MilestoneReloadEvent too, so the post also starts
                // its own loadData.
                EventBus.post(MilestoneReloadEvent)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to change milestone state" }
                // Uses messageResId, which onMessageShown clears, not the errorMessageResId that
                // loadData sets.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    messageResId = Res.string.failed_to_update_milestone,
                )
            }
        }
    }

    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(messageResId = null)
    }
}
