package com.commit451.gitlab.model.api

import com.commit451.gitlab.model.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * GitLab sends due_date and start_date as bare dates ("2024-01-31"); they decode to the start of
 * that day in UTC.
 */
@Serializable
data class Milestone(
    val id: Long = 0,
    val iid: Long = 0,
    @SerialName("project_id")
    val projectId: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val state: String? = null,
    @SerialName("due_date")
    @Serializable(with = InstantSerializer::class)
    val dueDate: Instant? = null,
    @SerialName("start_date")
    @Serializable(with = InstantSerializer::class)
    val startDate: Instant? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
) : java.io.Serializable
