package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * [id] is the full commit SHA.
 */
@Serializable
data class RepositoryCommit(
    val id: String = "",
    @SerialName("short_id")
    val shortId: String? = null,
    val title: String? = null,
    val message: String? = null,
    @SerialName("author_name")
    val authorName: String? = null,
    @SerialName("author_email")
    val authorEmail: String? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
) : java.io.Serializable
