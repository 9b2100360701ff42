/*
 * A to-do item as decoded from GitLab JSON, with the whole Project and author it concerns, its
 * action and target type as strings, and the target's URL; every field may be absent.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class Todo(
    val id: Long = 0,
    val project: Project? = null,
    val author: User? = null,
    @SerialName("action_name")
    val actionName: String? = null,
    @SerialName("target_type")
    val targetType: String? = null,
    @SerialName("target_url")
    val targetUrl: String? = null,
    val body: String? = null,
    /** "pending" or "done". */
    val state: String? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
) : java.io.Serializable
