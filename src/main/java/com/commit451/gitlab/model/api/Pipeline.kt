/*
 * A CI pipeline as decoded from GitLab JSON. duration is a whole number here, while Build.duration
 * is a Double. iid is nullable, while id falls back to 0.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class Pipeline(
    val id: Long = 0,
    val iid: Long? = null,
    val status: String? = null,
    val ref: String? = null,
    val sha: String? = null,
    val user: User? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("updated_at")
    val updatedAt: Instant? = null,
    @SerialName("started_at")
    val startedAt: Instant? = null,
    @SerialName("finished_at")
    val finishedAt: Instant? = null,
    /** Seconds. */
    val duration: Long? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
) : java.io.Serializable
