package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A file read from the repository; [content] is base64-encoded and [size] is in bytes.
 */
@Serializable
data class RepositoryFile(
    @SerialName("file_name")
    val fileName: String? = null,
    @SerialName("file_path")
    val filePath: String? = null,
    val size: Long = 0,
    val encoding: String? = null,
    val content: String = "",
    val ref: String? = null,
) : java.io.Serializable
