package com.commit451.gitlab.attach

/**
 * Model for the state of attaching a file
 */
data class AttachState(
    val isUploading: Boolean = false,
)
