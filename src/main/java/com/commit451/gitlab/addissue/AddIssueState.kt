package com.commit451.gitlab.addissue

import com.commit451.gitlab.model.api.Issue
import com.commit451.gitlab.model.api.Label
import com.commit451.gitlab.model.api.Milestone
import com.commit451.gitlab.model.api.Project
import com.commit451.gitlab.model.api.User
import org.jetbrains.compose.resources.StringResource

/**
 * State for the add/edit issue screen
 */
data class AddIssueState(
    val project: Project? = null,
    val issue: Issue? = null,
    val title: String = "",
    val description: String = "",
    val isConfidential: Boolean = false,
    val members: List<User> = emptyList(),
    val selectedAssignee: User? = null,
    val isAssigneesLoading: Boolean = true,
    val milestones: List<Milestone> = emptyList(),
    val selectedMilestone: Milestone? = null,
    val isMilestonesLoading: Boolean = true,
    val availableLabels: List<Label> = emptyList(),
    val selectedLabels: List<Label> = emptyList(),
    val isLabelsLoading: Boolean = true,
    val isSaving: Boolean = false,
    val titleError: StringResource? = null,
    val snackbarMessage: String? = null
)
