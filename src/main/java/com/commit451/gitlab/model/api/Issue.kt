/*
 * An issue as decoded from GitLab JSON, with its milestone, author, assignee and labels. Every
 * field has a default, so absent keys give 0, null, false or an empty list, and labels are plain
 * names rather than Label objects.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class Issue(
    val id: Long = 0,
    val iid: Long = 0,
    @SerialName("project_id")
    val projectId: Long = 0,
    val title: String? = null,
    val description: String? = null,
    /** "opened" or "closed". */
    val state: String? = null,
    val confidential: Boolean = false,
    val author: User? = null,
    val assignee: User? = null,
    val milestone: Milestone? = null,
    val labels: List<String> = emptyList(),
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("updated_at")
    val updatedAt: Instant? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
) : java.io.Serializable
