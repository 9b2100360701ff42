package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One changed file: [diff] holds the unified diff text.
 */
@Serializable
data class Diff(
    @SerialName("old_path")
    val oldPath: String? = null,
    @SerialName("new_path")
    val newPath: String? = null,
    val diff: String? = null,
    @SerialName("new_file")
    val newFile: Boolean = false,
    @SerialName("renamed_file")
    val renamedFile: Boolean = false,
    @SerialName("deleted_file")
    val deletedFile: Boolean = false,
) : java.io.Serializable
