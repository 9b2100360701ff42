/*
 * Backs the milestone form. initialize records the project and, for an existing milestone, loads
 * it into the state. The setters keep the form fields and the picker's visibility, and submit
 * sends a create or an edit request. All of this lives in one StateFlow of AddMilestoneState that
 * the screen renders. projectId is kept in a plain field that initialize sets, so initialize has
 * to run before submit.
 */
package com.commit451.gitlab.addmilestone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import dev.zacsweers.metro.Inject
import kotlin.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.required_field

@Inject
class AddMilestoneViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddMilestoneState())
    val uiState: StateFlow<AddMilestoneState> = _uiState

    private val initOnce = InitOnce()

    /**
     * Stays 0 until initialize runs; submit reads it from here.
     */
    private var projectId: Long = 0L

    /**
     * With a [milestoneId] the milestone is loaded and edited; without one a new one is made.
     */
    fun initialize(projectId: Long, milestoneId: Long?) = initOnce {
        this.projectId = projectId
        // With no id, nothing is fetched and the form keeps its defaults. milestone stays null,
        // which is what sends submit down the create path.
        if (milestoneId == null) return@initOnce
        viewModelScope.launch {
            try {
                val milestone = gitLab.getMilestone(projectId, milestoneId)
                // Null title and description become empty strings for the text fields. The due
                // date is converted to epoch millis, the form the picker and formatDueDate work
                // with.
                _uiState.value = _uiState.value.copy(
                    milestone = milestone,
                    title = milestone.title.orEmpty(),
                    description = milestone.description.orEmpty(),
                    dueDateMillis = milestone.dueDate?.toEpochMilliseconds(),
                )
            } catch (e: Exception) {
                // Only a log entry is written; the state is left as it was.
                Logger.e(e) { "Failed to load milestone" }
            }
        }
    }

    fun onTitleChanged(title: String) {
        _uiState.value = _uiState.value.copy(title = title, titleError = null)
    }

    fun onDescriptionChanged(description: String) {
        _uiState.value = _uiState.value.copy(description = description)
    }

    fun onShowDatePicker() {
        _uiState.value = _uiState.value.copy(showDatePicker = true)
    }

    fun onDateSelected(dateMillis: Long?) {
        // Choosing a date also closes the picker in the same update, so the screen never sees a
        // new date with the dialog still open.
        _uiState.value = _uiState.value.copy(dueDateMillis = dateMillis, showDatePicker = false)
    }

    fun onDismissDatePicker() {
        _uiState.value = _uiState.value.copy(showDatePicker = false)
    }

    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(snackbarMessage = null)
    }

    /**
     * Creates or updates the milestone, then calls [onSuccess]; a failure shows [errorMessage].
     */
    fun submit(errorMessage: String, onSuccess: () -> Unit) {
        val state = _uiState.value
        if (state.isSaving) return
        if (state.title.isBlank()) {
            _uiState.value = state.copy(titleError = Res.string.required_field)
            return
        }
        _uiState.value = state.copy(isSaving = true)
        // Formatted from the snapshot before launching. A null date stays null, and form then
        // leaves due_date out.
        val dueDate = state.dueDateMillis?.let { formatDueDate(it) }
        viewModelScope.launch {
            try {
                val milestone = state.milestone
                // A null milestone means create; otherwise the edit targets milestone.id. The
                // description is sent as it is, even an empty string, because form drops only
                // nulls.
                if (milestone == null) {
                    gitLab.createMilestone(projectId, state.title, state.description, dueDate)
                } else {
                    gitLab.editMilestone(projectId, milestone.id, state.title, state.description, dueDate)
                }
                _uiState.value = _uiState.value.copy(isSaving = false)
                // onSuccess runs only after the saving flag is cleared.
                onSuccess()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to save milestone" }
                // errorMessage arrives as a ready string from the caller. It stays in
                // snackbarMessage until onMessageShown clears it.
                _uiState.value = _uiState.value.copy(isSaving = false, snackbarMessage = errorMessage)
            }
        }
    }
}

/**
 * The day of [millis] in UTC as "YYYY-MM-DD", the form GitLab takes for a due date.
 */
internal fun formatDueDate(millis: Long): String =
    Instant.fromEpochMilliseconds(millis).toString().substring(0, 10)
