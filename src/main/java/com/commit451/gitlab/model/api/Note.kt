/*
 * A note as decoded from GitLab JSON; system is false unless the key says otherwise, and both
 * timestamps are null when absent.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class Note(
    val id: Long = 0,
    val body: String? = null,
    val author: User? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("updated_at")
    val updatedAt: Instant? = null,
    val system: Boolean = false,
) : java.io.Serializable
