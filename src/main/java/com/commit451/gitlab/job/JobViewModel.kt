/*
 * Loads one GitLab job and its log into a JobState flow, and keeps both fresh while the job is
 * active. initialize stores the project and job ids that every later request reads, so it must run
 * before refresh or any action. The first load, refresh and runAction each end by loading the log
 * and then calling updatePolling. That way the polling decision reads a state that already holds
 * the new build. Messages are one-shot: actions and failed loads set messageResId, and the UI
 * clears it with onMessageShown.
 */
package com.commit451.gitlab.job

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Build
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.build_canceled
import zaltavex.composeapp.generated.resources.unable_to_cancel_build
import zaltavex.composeapp.generated.resources.unable_to_erase_build
import zaltavex.composeapp.generated.resources.unable_to_load_build
import zaltavex.composeapp.generated.resources.unable_to_retry_build

@Inject
class JobViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    companion object {
        /**
         * Wait between polling rounds is 5_000 ms, so an active job's build and log are fetched
         * again about every five seconds.
         */
        private const val POLL_INTERVAL_MS = 5_000L
    }

    private val _uiState = MutableStateFlow(JobState())
    val uiState: StateFlow<JobState> = _uiState

    private val initOnce = InitOnce()

    /**
     * Both ids stay 0 until initialize runs. retry moves jobId to the new job, so every later
     * load, action and poll targets that job.
     */
    private var projectId: Long = 0L
    private var jobId: Long = 0L
    private var pollJob: Job? = null

    fun initialize(projectId: Long, jobId: Long) = initOnce {
        this.projectId = projectId
        this.jobId = jobId
        // Both flags go up before the coroutine starts, so the first frame already shows loading.
        // loadBuild and loadLog each lower their own flag, also on failure.
        _uiState.value = _uiState.value.copy(isLoading = true, isLoadingLog = true)
        viewModelScope.launch {
            try {
                val project = gitLab.getProject(projectId)
                _uiState.value = _uiState.value.copy(project = project)
            } catch (e: Exception) {
                // The project only fills the subtitle; the job itself can still load.
                Logger.e(e) { "Failed to load project" }
            }
            loadBuild()
            loadLog()
            updatePolling()
        }
    }

    fun refresh() {
        // Only isLoading is raised here. isLoadingLog is left as it is, so the log already shown
        // stays up while it reloads.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            loadBuild()
            loadLog()
            updatePolling()
        }
    }

    /**
     * Flips one id in or out: with collapsedSections holding "a", toggling "a" removes it, and
     * toggling "b" adds it beside "a".
     */
    fun toggleSection(sectionId: String) {
        val collapsed = _uiState.value.collapsedSections
        _uiState.value = _uiState.value.copy(
            collapsedSections = if (sectionId in collapsed) collapsed - sectionId else collapsed + sectionId
        )
    }

    fun retry() {
        runAction(Res.string.unable_to_retry_build, null) {
            // Retrying creates a new job; the screen follows it.
            val newBuild = gitLab.retryBuild(projectId, jobId)
            // jobId changes before runAction goes on to loadLog and updatePolling, so both already
            // read the new job.
            jobId = newBuild.id
            newBuild
        }
    }

    fun cancel() {
        runAction(Res.string.unable_to_cancel_build, Res.string.build_canceled) {
            gitLab.cancelBuild(projectId, jobId)
        }
    }

    fun erase() {
        runAction(Res.string.unable_to_erase_build, null) {
            gitLab.eraseBuild(projectId, jobId)
        }
    }

    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(messageResId = null)
    }

    /**
     * Raises isLoading, runs the request and on success stores the returned build. A null
     * successMessage also clears any earlier message.
     */
    private fun runAction(
        errorMessage: StringResource,
        successMessage: StringResource?,
        action: suspend () -> Build,
    ) {
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val build = action()
                _uiState.value = _uiState.value.copy(
                    build = build,
                    hasArtifacts = build.artifactsFile != null,
                    isLoading = false,
                    messageResId = successMessage,
                )
            } catch (e: Exception) {
                Logger.e(e) { "Job action failed" }
                _uiState.value = _uiState.value.copy(isLoading = false, messageResId = errorMessage)
                // A failed action returns here, so the log is not reloaded and polling keeps
                // whatever state it had before.
                return@launch
            }
            loadLog()
            updatePolling()
        }
    }

    private suspend fun loadBuild() {
        try {
            val build = gitLab.getBuild(projectId, jobId)
            _uiState.value = _uiState.value.copy(
                build = build,
                hasArtifacts = build.artifactsFile != null,
                isLoading = false,
            )
        } catch (e: Exception) {
            Logger.e(e) { "Failed to load job" }
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                messageResId = Res.string.unable_to_load_build,
            )
        }
    }

    private suspend fun loadLog() {
        try {
            val log = gitLab.getBuildTrace(projectId, jobId)
            // The log is parsed again only when it changed, so polling an idle job costs little.
            val parsed = if (log == _uiState.value.buildLog) _uiState.value.parsedLog else LogParser.parse(log)
            _uiState.value = _uiState.value.copy(
                buildLog = log,
                parsedLog = parsed,
                isLoadingLog = false,
                logError = false,
            )
        } catch (e: Exception) {
            Logger.e(e) { "Failed to load job log" }
            _uiState.value = _uiState.value.copy(isLoadingLog = false, logError = true)
        }
    }

    /**
     * Polls the job and its log while it is running or pending, and stops once it is finished.
     */
    private fun updatePolling() {
        if (!_uiState.value.isJobActive) {
            pollJob?.cancel()
            pollJob = null
            _uiState.value = _uiState.value.copy(isPolling = false)
            return
        }
        // refresh and every action call this again while polling. A live loop is left running, so
        // only one loop polls at a time.
        if (pollJob?.isActive == true) return
        _uiState.value = _uiState.value.copy(isPolling = true)
        pollJob = viewModelScope.launch {
            while (isActive && _uiState.value.isJobActive) {
                // Each round waits first, since every caller has just loaded the build and log.
                // The condition is checked again after each round.
                delay(POLL_INTERVAL_MS)
                loadBuild()
                loadLog()
            }
            // The finished Job stays in pollJob; the isActive check above lets a later call start
            // a new loop.
            _uiState.value = _uiState.value.copy(isPolling = false)
        }
    }
}
