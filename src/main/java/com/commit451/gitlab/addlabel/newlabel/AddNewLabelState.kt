package com.commit451.gitlab.addlabel.newlabel

import com.commit451.gitlab.model.api.Label
import org.jetbrains.compose.resources.StringResource

/**
 * The new label's form. color is an ARGB Int, null until one is picked; createdLabel is set once
 * the server has made the label.
 */
data class AddNewLabelState(
    val title: String = "",
    val description: String = "",
    val color: Int? = null,
    val titleError: StringResource? = null,
    val isSaving: Boolean = false,
    val messageResId: StringResource? = null,
    val createdLabel: Label? = null,
)
