/*
 * Backs the issue form for both creating and editing. initialize stores the project id and starts
 * four independent coroutines: one for the project and optional issue, then one each for members,
 * active milestones and labels, each writing only its own fields and loading flag. The change and
 * select methods edit form fields in the state. save checks the title, then creates or updates the
 * issue from the same fields and posts IssueReloadEvent. save reads the projectId that initialize
 * stores, so initialize must run first.
 */
package com.commit451.gitlab.addissue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.IssueReloadEvent
import com.commit451.gitlab.model.api.Label
import com.commit451.gitlab.model.api.Milestone
import com.commit451.gitlab.model.api.User
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.required_field

@Inject
class AddIssueViewModel(
    private val gitLab: GitLabApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddIssueState())
    val uiState: StateFlow<AddIssueState> = _uiState

    private val initOnce = InitOnce()

    /**
     * Set by initialize and read by save; it is 0 until then.
     */
    private var projectId: Long = 0L

    /**
     * Loads the project and, when [issueIid] is set, the issue to edit; then the members,
     * milestones and labels to choose from.
     */
    fun initialize(projectId: Long, issueIid: Long?) = initOnce {
        this.projectId = projectId
        viewModelScope.launch {
            // A failed project or issue load is only logged; the form keeps its defaults and issue
            // stays null.
            try {
                val project = gitLab.getProject(projectId)
                val issue = issueIid?.let { gitLab.getIssue(projectId, it.toString()) }
                // The labels coroutine may finish before or after this one. If it ran first, issue
                // label names are matched against availableLabels here; otherwise a name-only
                // Label is kept and swapped for the project's label when the labels arrive.
                _uiState.value = _uiState.value.copy(
                    project = project,
                    issue = issue,
                    title = issue?.title.orEmpty(),
                    description = issue?.description.orEmpty(),
                    isConfidential = issue?.confidential ?: false,
                    selectedAssignee = issue?.assignee,
                    selectedMilestone = issue?.milestone,
                    selectedLabels = issue?.labels.orEmpty().map { name ->
                        _uiState.value.availableLabels.find { it.name == name } ?: Label(name = name)
                    },
                )
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load issue" }
            }
        }
        viewModelScope.launch {
            // A failure gives an empty list rather than an error, and isAssigneesLoading is
            // cleared either way, so the loading state always ends.
            val members = try {
                gitLab.getProjectMembers(projectId).body
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load members" }
                emptyList()
            }
            _uiState.value = _uiState.value.copy(members = members, isAssigneesLoading = false)
        }
        viewModelScope.launch {
            val milestones = try {
                // Only milestones in the active state are requested.
                gitLab.getMilestones(projectId, "active").body
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load milestones" }
                emptyList()
            }
            _uiState.value = _uiState.value.copy(milestones = milestones, isMilestonesLoading = false)
        }
        viewModelScope.launch {
            val labels = try {
                gitLab.getLabels(projectId)
            } catch (e: Exception) {
                Logger.e(e) { "Failed to load labels" }
                emptyList()
            }
            // The issue names its labels only; the project's labels carry colour and id.
            val selected = _uiState.value.selectedLabels.map { label ->
                labels.find { it.name == label.name } ?: label
            }
            _uiState.value = _uiState.value.copy(
                availableLabels = labels,
                selectedLabels = selected,
                isLabelsLoading = false,
            )
        }
    }

    fun onTitleChange(title: String) {
        // Typing clears any required-field error, so the error goes as soon as the title changes.
        _uiState.value = _uiState.value.copy(title = title, titleError = null)
    }

    fun onDescriptionChange(description: String) {
        _uiState.value = _uiState.value.copy(description = description)
    }

    fun onConfidentialChange(confidential: Boolean) {
        _uiState.value = _uiState.value.copy(isConfidential = confidential)
    }

    fun selectAssignee(user: User?) {
        _uiState.value = _uiState.value.copy(selectedAssignee = user)
    }

    fun selectMilestone(milestone: Milestone?) {
        _uiState.value = _uiState.value.copy(selectedMilestone = milestone)
    }

    /**
     * Adds [label] unless a label of that name is already chosen; then [alreadyAddedMessage]
     * is shown.
     */
    fun addLabel(label: Label, alreadyAddedMessage: String) {
        val selected = _uiState.value.selectedLabels
        // Labels are matched by name, not by object, so a same-named label counts as already
        // chosen; with "bug" selected, adding another "bug" only sets the snackbar message.
        if (selected.any { it.name == label.name }) {
            _uiState.value = _uiState.value.copy(snackbarMessage = alreadyAddedMessage)
        } else {
            _uiState.value = _uiState.value.copy(selectedLabels = selected + label)
        }
    }

    fun removeLabel(label: Label) {
        // List minus removes the first element equal to label, so the passed label must equal a
        // selected one.
        _uiState.value = _uiState.value.copy(selectedLabels = _uiState.value.selectedLabels - label)
    }

    fun showMessage(message: String) {
        _uiState.value = _uiState.value.copy(snackbarMessage = message)
    }

    fun onMessageShown() {
        _uiState.value = _uiState.value.copy(snackbarMessage = null)
    }

    /**
     * Creates the issue, or saves the one being edited, then calls [onSuccess]. A blank title is
     * refused; a failure shows [errorMessage].
     */
    fun save(errorMessage: String, onSuccess: () -> Unit) {
        val state = _uiState.value
        if (state.title.isBlank()) {
            _uiState.value = state.copy(titleError = Res.string.required_field)
            return
        }
        // A second call while a save is running does nothing; isSaving is set before the launch,
        // so only one request runs at a time.
        if (state.isSaving) return
        _uiState.value = state.copy(isSaving = true)
        viewModelScope.launch {
            try {
                // Names are joined with commas and null names are dropped, so labels bug and ui
                // become "bug,ui"; with no labels, the result is an empty string.
                val labels = state.selectedLabels.mapNotNull { it.name }.joinToString(",")
                // The issue loaded in initialize decides the call: with none, a new issue is
                // created; otherwise the issue is updated by its iid.
                val issue = state.issue
                if (issue == null) {
                    gitLab.createIssue(
                        projectId = projectId,
                        title = state.title,
                        description = state.description,
                        assigneeId = state.selectedAssignee?.id,
                        milestoneId = state.selectedMilestone?.id,
                        labels = labels,
                        confidential = state.isConfidential,
                    )
                } else {
                    gitLab.updateIssue(
                        projectId = projectId,
                        issueIid = issue.iid,
                        title = state.title,
                        description = state.description,
                        assigneeId = state.selectedAssignee?.id,
                        milestoneId = state.selectedMilestone?.id,
                        labels = labels,
                        confidential = state.isConfidential,
                    )
                }
                // The saving flag is reset first, so the state is settled by the time
                // IssueReloadEvent is posted and onSuccess runs.
                _uiState.value = _uiState.value.copy(isSaving = false)
                EventBus.post(IssueReloadEvent)
                onSuccess()
            } catch (e: Exception) {
                Logger.e(e) { "Failed to save issue" }
                // On failure, every entered value stays in the form, so the same input can be sent
                // again.
                _uiState.value = _uiState.value.copy(isSaving = false, snackbarMessage = errorMessage)
            }
        }
    }
}
