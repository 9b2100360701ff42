/*
 * Uploads a file through the GitLab API, keeping an uploading flag in state and reporting each
 * outcome as a one-shot event; the flag is raised before the upload coroutine starts and cleared
 * when it ends.
 */
package com.commit451.gitlab.attach

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.api.response.FileUploadResponse
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Inject
class AttachViewModel(
    val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(AttachState())
    val uiState: StateFlow<AttachState> = _uiState

    /**
     * With no replay or buffer, events emitted while nobody collects are dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events

    fun uploadFile(projectId: Long, fileBytes: ByteArray, fileName: String) {
        // Set synchronously so the UI reflects the upload before the coroutine runs.
        _uiState.value = _uiState.value.copy(
            isUploading = true
        )
        viewModelScope.launch {
            try {
                val response = gitLab.uploadFile(
                    projectId = projectId,
                    fileBytes = fileBytes,
                    fileName = fileName
                )
                _events.emit(Event.UploadSuccess(response))
            } catch (e: Exception) {
                Logger.e(e) { "Failed to upload file attachment" }
                // The cause is only logged; this event carries no detail of the failure.
                _events.emit(Event.UploadError)
            } finally {
                // Runs on success, failure or cancellation, so the flag is cleared in every case.
                _uiState.value = _uiState.value.copy(
                    isUploading = false
                )
            }
        }
    }

    sealed class Event {
        data class UploadSuccess(val response: FileUploadResponse) : Event()
        object UploadError : Event()
    }
}
