/*
 * Loads a project's labels into AddLabelState, keeps the project id for retries, and merges a
 * newly created label into the list without fetching again.
 */
package com.commit451.gitlab.addlabel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Label
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.failed_to_load

@Inject
class AddLabelViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddLabelState())
    val uiState: StateFlow<AddLabelState> = _uiState

    private var projectId: Long = 0L

    private val initOnce = InitOnce()

    /**
     * The id is stored before the load because loadLabels reads it from the field, both here and
     * on retry.
     */
    fun initialize(projectId: Long) = initOnce {
        this.projectId = projectId
        loadLabels()
    }

    fun onRetry() {
        loadLabels()
    }

    /**
     * A label created on the next screen is listed at once, without a reload.
     */
    fun onNewLabelCreated(label: Label) {
        // Any label with the same id is removed before the new one is appended; with labels 1 and
        // 2 and a new label 2, the list becomes 1 followed by the new 2.
        _uiState.value = _uiState.value.copy(labels = _uiState.value.labels.filter { it.id != label.id } + label)
    }

    private fun loadLabels() {
        // Clearing the message first lets the spinner replace the error during a retry; a failure
        // leaves the earlier labels in place.
        _uiState.value = _uiState.value.copy(isLoading = true, messageResId = null)
        viewModelScope.launch {
            try {
                val labels = gitLab.getLabels(projectId)
                _uiState.value = _uiState.value.copy(isLoading = false, labels = labels)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load labels" }
                _uiState.value = _uiState.value.copy(isLoading = false, messageResId = Res.string.failed_to_load)
            }
        }
    }
}
