/*
 * A snippet as decoded from GitLab JSON. It carries both a single fileName and a files list,
 * either of which may be absent, and each SnippetFile pairs a path with its raw_url.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class Snippet(
    val id: Long = 0,
    val title: String? = null,
    val description: String? = null,
    @SerialName("file_name")
    val fileName: String? = null,
    val files: List<SnippetFile>? = null,
    val author: User? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("updated_at")
    val updatedAt: Instant? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
) : java.io.Serializable

@Serializable
data class SnippetFile(
    val path: String? = null,
    @SerialName("raw_url")
    val rawUrl: String? = null,
) : java.io.Serializable
