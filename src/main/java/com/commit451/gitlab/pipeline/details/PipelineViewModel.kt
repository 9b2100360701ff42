/*
 * Holds the pipeline details screen's state and runs its actions against the GitLab API.
 * initialize stores the project and pipeline ids, then fills one StateFlow with the project, the
 * pipeline and its jobs. Retry and cancel act on the pipeline held in that state, and the job
 * actions reload it quietly through loadPipeline. Each successful load or pipeline change is
 * posted as a PipelineChangedEvent. Each failure is logged and reported through messageResId,
 * which stays set until onMessageShown clears it.
 */
package com.commit451.gitlab.pipeline.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.PipelineChangedEvent
import com.commit451.gitlab.model.api.Build
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.pipeline_canceled
import zaltavex.composeapp.generated.resources.pipeline_started
import zaltavex.composeapp.generated.resources.unable_to_cancel_build
import zaltavex.composeapp.generated.resources.unable_to_cancel_pipeline
import zaltavex.composeapp.generated.resources.unable_to_load_pipeline
import zaltavex.composeapp.generated.resources.unable_to_retry_build
import zaltavex.composeapp.generated.resources.unable_to_retry_pipeline

@Inject
class PipelineViewModel(
    val gitLab: GitLabApi
) : ViewModel() {

    /**
     * Every update is a copy of the current value with a few fields changed, so fields not named
     * in a copy keep whatever earlier updates left there.
     */
    private val _uiState = MutableStateFlow(PipelineState())
    val uiState: StateFlow<PipelineState> = _uiState

    private val initOnce = InitOnce()

    /**
     * Both stay 0 until initialize sets them.
     */
    private var projectId: Long = 0L
    private var pipelineId: Long = 0L

    fun initialize(projectId: Long, pipelineId: Long) = initOnce {
        this.projectId = projectId
        this.pipelineId = pipelineId
        // The flag is set before the coroutine starts, so the screen shows loading before any
        // request returns.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                // The three requests run one after another, and any failure skips the state
                // update. Project and pipeline then stay null, so retry, cancel and the job actions
                // return early and do nothing; refresh loads them again.
                val project = gitLab.getProject(projectId.toString())
                val pipeline = gitLab.getPipeline(projectId, pipelineId)
                val jobs = gitLab.getPipelineJobs(projectId, pipelineId)
                _uiState.value = _uiState.value.copy(
                    project = project,
                    pipeline = pipeline,
                    jobs = jobs,
                    isLoading = false
                )
                // The event is posted only after the state holds the new pipeline, so listeners
                // and this screen see the same data.
                EventBus.post(PipelineChangedEvent(pipeline))
            } catch (e: Exception) {
                Logger.e(e) { "Failed to initialize pipeline details" }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    messageResId = Res.string.unable_to_load_pipeline
                )
            }
        }
    }

    fun onRefreshClick() {
        loadPipeline(showLoading = true)
    }

    fun onRetryClick() {
        // If nothing has loaded yet, the click returns without touching isLoading, so no spinner
        // is left running.
        val project = _uiState.value.project ?: return
        val pipeline = _uiState.value.pipeline ?: return
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                // The API's answer replaces the pipeline, but the jobs list is not fetched again,
                // so it keeps its last loaded value until a refresh or a job action reloads it.
                val newPipeline = gitLab.retryPipeline(project.id, pipeline.id)
                _uiState.value = _uiState.value.copy(
                    pipeline = newPipeline,
                    isLoading = false,
                    messageResId = Res.string.pipeline_started
                )
                EventBus.post(PipelineChangedEvent(newPipeline))
            } catch (e: Exception) {
                Logger.e(e) { "Failed to retry pipeline" }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    messageResId = Res.string.unable_to_retry_pipeline
                )
            }
        }
    }

    fun onCancelClick() {
        val project = _uiState.value.project ?: return
        val pipeline = _uiState.value.pipeline ?: return
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val newPipeline = gitLab.cancelPipeline(project.id, pipeline.id)
                _uiState.value = _uiState.value.copy(
                    pipeline = newPipeline,
                    isLoading = false,
                    messageResId = Res.string.pipeline_canceled
                )
                EventBus.post(PipelineChangedEvent(newPipeline))
            } catch (e: Exception) {
                Logger.e(e) { "Failed to cancel pipeline" }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    messageResId = Res.string.unable_to_cancel_pipeline
                )
            }
        }
    }

    /**
     * No loading flag is set here. After the retry succeeds, loadPipeline starts its own
     * coroutine, so a failure in that reload shows the load-pipeline message, not the retry-build
     * one.
     */
    fun retryJob(build: Build) {
        val projectId = _uiState.value.project?.id ?: return
        viewModelScope.launch {
            try {
                gitLab.retryBuild(projectId, build.id)
                loadPipeline(false)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to retry job" }
                _uiState.value = _uiState.value.copy(messageResId = Res.string.unable_to_retry_build)
            }
        }
    }

    /**
     * This works like retryJob. Only the API call and the failure message differ.
     */
    fun cancelJob(build: Build) {
        val projectId = _uiState.value.project?.id ?: return
        viewModelScope.launch {
            try {
                gitLab.cancelBuild(projectId, build.id)
                loadPipeline(false)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to cancel job" }
                _uiState.value = _uiState.value.copy(messageResId = Res.string.unable_to_cancel_build)
            }
        }
    }

    /**
     * The screen calls this after showing a message, so the same message is not shown again on the
     * next state emission.
     */
    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(messageResId = null)
    }

    /**
     * Reads the ids given to initialize, and the project too while a failed first load left it
     * unset, so a refresh also recovers from that failure.
     */
    private fun loadPipeline(showLoading: Boolean) {
        // The job actions pass false, so the reload after them runs without a loading indicator.
        if (showLoading) {
            _uiState.value = _uiState.value.copy(isLoading = true)
        }
        viewModelScope.launch {
            try {
                val project = _uiState.value.project ?: gitLab.getProject(projectId.toString())
                val newPipeline = gitLab.getPipeline(projectId, pipelineId)
                val jobs = gitLab.getPipelineJobs(projectId, pipelineId)
                // messageResId is not part of this copy, so a message still waiting to be shown
                // survives a successful reload.
                _uiState.value = _uiState.value.copy(
                    project = project,
                    pipeline = newPipeline,
                    jobs = jobs,
                    isLoading = false
                )
                EventBus.post(PipelineChangedEvent(newPipeline))
            } catch (e: Exception) {
                // On failure the project, pipeline and jobs from the last good load stay in the
                // state. Only the loading flag and the message change.
                Logger.e(e) { "Failed to load pipeline" }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    messageResId = Res.string.unable_to_load_pipeline
                )
            }
        }
    }
}
