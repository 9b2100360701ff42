/*
 * Models a discussion thread and its notes, decoded from JSON by kotlinx.serialization.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each default lets decoding succeed when its JSON key is absent.
 */
@Serializable
data class Discussion(
    val id: String = "",
    @SerialName("individual_note")
    val individualNote: Boolean = false,
    val notes: List<DiscussionNote> = emptyList(),
)
