package com.commit451.gitlab.pipeline.details

import com.commit451.gitlab.model.api.Build
import com.commit451.gitlab.model.api.Pipeline
import com.commit451.gitlab.model.api.Project
import org.jetbrains.compose.resources.StringResource

/**
 * State of the pipeline details screen. messageResId is a one-shot snackbar message.
 */
data class PipelineState(
    val project: Project? = null,
    val pipeline: Pipeline? = null,
    val isLoading: Boolean = false,
    val jobs: List<Build> = emptyList(),
    val messageResId: StringResource? = null,
)
