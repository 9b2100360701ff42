/*
 * Holds the add-label form in one StateFlow and turns a submit into a label-creation request. Each
 * on* setter replaces the state with a copy that changes one field. createLabel checks the current
 * snapshot, marks it as saving and sends the request on viewModelScope. The outcome lands in the
 * same state: createdLabel on success, or a message resource on failure, which the screen shows
 * and then clears through onErrorConsumed.
 */
package com.commit451.gitlab.addlabel.newlabel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import dev.zacsweers.metro.Inject
import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.add_new_label_color_is_required
import zaltavex.composeapp.generated.resources.failed_to_create_label
import zaltavex.composeapp.generated.resources.label_already_exists
import zaltavex.composeapp.generated.resources.required_field

@Inject
class AddNewLabelViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddNewLabelState())
    val uiState: StateFlow<AddNewLabelState> = _uiState

    fun onTitleChanged(title: String) {
        // Editing the title drops any earlier required-field error, so the error does not linger
        // while the user types.
        _uiState.value = _uiState.value.copy(title = title, titleError = null)
    }

    fun onDescriptionChanged(description: String) {
        _uiState.value = _uiState.value.copy(description = description)
    }

    fun onColorSelected(color: Int) {
        _uiState.value = _uiState.value.copy(color = color)
    }

    fun onErrorConsumed() {
        _uiState.value = _uiState.value.copy(messageResId = null)
    }

    fun createLabel(projectId: Long) {
        val state = _uiState.value
        // While a request is in flight, repeated taps return here and send nothing.
        if (state.isSaving) return
        // The checks run in order: a blank title first, then a missing color. Each sets its own
        // error and returns before any request is sent.
        if (state.title.isBlank()) {
            _uiState.value = state.copy(titleError = Res.string.required_field)
            return
        }
        val color = state.color
        if (color == null) {
            _uiState.value = state.copy(messageResId = Res.string.add_new_label_color_is_required)
            return
        }
        _uiState.value = state.copy(isSaving = true)
        viewModelScope.launch {
            try {
                // The title is sent trimmed, and a blank description is sent as null so the form
                // leaves it out. The color goes through toHexColor: for example, 0xFF0000FF masks
                // to 0x0000FF, prints as "ff", pads to "0000ff" and becomes "#0000FF".
                val label = gitLab.createLabel(
                    projectId = projectId,
                    name = state.title.trim(),
                    color = toHexColor(color),
                    description = state.description.ifBlank { null },
                )
                // Copies from the live value rather than the captured snapshot, so edits made
                // while saving are kept.
                _uiState.value = _uiState.value.copy(isSaving = false, createdLabel = label)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to create label" }
                // GitLab answers 409 when a label of that name exists.
                val message = if (e is ClientRequestException && e.response.status == HttpStatusCode.Conflict) {
                    Res.string.label_already_exists
                } else {
                    Res.string.failed_to_create_label
                }
                _uiState.value = _uiState.value.copy(isSaving = false, messageResId = message)
            }
        }
    }

    /**
     * "#RRGGBB", the form GitLab takes; the alpha byte is dropped.
     */
    private fun toHexColor(color: Int): String =
        "#" + (color and 0xFFFFFF).toString(16).padStart(6, '0').uppercase()
}
