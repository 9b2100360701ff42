package com.commit451.gitlab.addmilestone

import com.commit451.gitlab.model.api.Milestone
import org.jetbrains.compose.resources.StringResource

/**
 * The milestone form. dueDateMillis is the picked day at UTC midnight, as the date picker gives
 * it; milestone is set when an existing one is edited.
 */
data class AddMilestoneState(
    val milestone: Milestone? = null,
    val title: String = "",
    val description: String = "",
    val dueDateMillis: Long? = null,
    val showDatePicker: Boolean = false,
    val titleError: StringResource? = null,
    val isSaving: Boolean = false,
    val snackbarMessage: String? = null,
)
