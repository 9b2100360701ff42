/*
 * Immutable UI state that starts as loading with no labels and no message resource.
 */
package com.commit451.gitlab.addlabel

import com.commit451.gitlab.model.api.Label
import org.jetbrains.compose.resources.StringResource

data class AddLabelState(
    val isLoading: Boolean = true,
    val labels: List<Label> = emptyList(),
    val messageResId: StringResource? = null
)
