package com.commit451.gitlab.project

import org.jetbrains.compose.resources.StringResource

/**
 * message is one-shot: it is shown in a snackbar and cleared by onMessageShown.
 */
data class ProjectMembersState(
    val message: StringResource? = null,
)
