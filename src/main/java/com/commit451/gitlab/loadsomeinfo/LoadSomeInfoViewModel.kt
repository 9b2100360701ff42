/*
 * Turns a link's project path and item reference into the item's screen. load fetches the project
 * by namespace and name, then the item the LoadType names. It publishes a screen built from the
 * ids in those responses; any exception sets failed instead. LoadSomeInfoScreen watches
 * destination and failed to replace itself or go back.
 */
package com.commit451.gitlab.loadsomeinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.diff.DiffScreen
import com.commit451.gitlab.issue.IssueScreen
import com.commit451.gitlab.job.JobScreen
import com.commit451.gitlab.mergerequest.MergeRequestScreen
import com.commit451.gitlab.milestone.MilestoneScreen
import com.commit451.gitlab.pipeline.details.PipelineScreen
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Inject
class LoadSomeInfoViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoadSomeInfoState())
    val uiState: StateFlow<LoadSomeInfoState> = _uiState.asStateFlow()

    private val initOnce = InitOnce()

    /**
     * Loads the project, then the item [loadType] names, and puts that item's screen in the state.
     */
    fun load(loadType: LoadType, projectNamespace: String, projectName: String) = initOnce {
        viewModelScope.launch {
            try {
                // Every item request needs the numeric project id, so a failed project lookup
                // skips the item and ends in failed.
                val projectId = gitLab.getProject(projectNamespace, projectName).id
                // Each branch fetches the item, so a missing one throws here, and it passes on the
                // id or iid from the response. The string iids of merge requests and milestones go
                // through toLong, which throws for non-digits and also ends in failed.
                val destination = when (loadType) {
                    is LoadType.Issue ->
                        IssueScreen(projectId, gitLab.getIssue(projectId, loadType.issueIid).iid)
                    is LoadType.Diff ->
                        DiffScreen(projectId, gitLab.getCommit(projectId, loadType.commitSha).id)
                    is LoadType.MergeRequest ->
                        MergeRequestScreen(projectId, gitLab.getMergeRequest(projectId, loadType.mergeRequestIid.toLong()).iid)
                    is LoadType.Build ->
                        JobScreen(projectId, gitLab.getBuild(projectId, loadType.buildId).id)
                    is LoadType.Pipeline ->
                        PipelineScreen(projectId, gitLab.getPipeline(projectId, loadType.pipelineId).id)
                    is LoadType.Milestone -> {
                        // Links carry the milestone's iid; its screen takes the id.
                        val milestone = gitLab.getMilestonesByIid(projectId, loadType.milestoneIid.toLong()).first()
                        // first() throws when no milestone has that iid, which also lands in the
                        // catch below.
                        MilestoneScreen(projectId, milestone.id)
                    }
                }
                _uiState.value = _uiState.value.copy(destination = destination)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load $loadType of $projectNamespace/$projectName" }
                _uiState.value = _uiState.value.copy(failed = true)
            }
        }
    }
}
