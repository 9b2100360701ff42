package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * A note inside a discussion. Diff notes carry the [position] they were left at.
 */
@Serializable
data class DiscussionNote(
    val id: Long = 0,
    val body: String? = null,
    val author: User? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    val system: Boolean = false,
    val resolvable: Boolean = false,
    val resolved: Boolean = false,
    val position: Position? = null,
) : java.io.Serializable

/**
 * Where a diff note sits. A line only on the old side has no [newLine], and the other way round.
 */
@Serializable
data class Position(
    @SerialName("old_path")
    val oldPath: String? = null,
    @SerialName("new_path")
    val newPath: String? = null,
    @SerialName("old_line")
    val oldLine: Int? = null,
    @SerialName("new_line")
    val newLine: Int? = null,
) : java.io.Serializable
