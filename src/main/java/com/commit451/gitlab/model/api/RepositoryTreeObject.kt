package com.commit451.gitlab.model.api

import kotlinx.serialization.Serializable

/**
 * One entry of a repository tree listing. [type] is "tree" for a folder and "blob" for a file.
 */
@Serializable
data class RepositoryTreeObject(
    val id: String = "",
    val name: String? = null,
    val type: String? = null,
    val path: String? = null,
    val mode: String? = null,
) : java.io.Serializable
