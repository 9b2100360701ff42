package com.commit451.gitlab.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response of `POST /projects/:id/uploads`; markdown is the snippet to paste into a note.
 */
@Serializable
data class FileUploadResponse(
    val alt: String? = null,
    val url: String? = null,
    @SerialName("full_path")
    val fullPath: String? = null,
    val markdown: String? = null
)
