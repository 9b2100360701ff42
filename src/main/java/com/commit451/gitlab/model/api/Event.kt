package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * A project activity entry. [targetType] is e.g. "Issue", "MergeRequest", "Milestone" or "Note";
 * push events carry [pushData] instead of a target.
 */
@Serializable
data class Event(
    val id: Long = 0,
    @SerialName("project_id")
    val projectId: Long = 0,
    @SerialName("action_name")
    val actionName: String? = null,
    @SerialName("target_id")
    val targetId: Long? = null,
    @SerialName("target_iid")
    val targetIid: Long? = null,
    @SerialName("target_type")
    val targetType: String? = null,
    @SerialName("target_title")
    val targetTitle: String? = null,
    val author: User? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("push_data")
    val pushData: PushData? = null,
    val note: EventNote? = null,
) : java.io.Serializable

@Serializable
data class PushData(
    @SerialName("commit_count")
    val commitCount: Int = 0,
    val action: String? = null,
    @SerialName("ref_type")
    val refType: String? = null,
    @SerialName("commit_to")
    val commitTo: String? = null,
    val ref: String? = null,
    @SerialName("commit_title")
    val commitTitle: String? = null,
) : java.io.Serializable

/**
 * The note of a comment event; [noteableType] and [noteableIid] name what was commented on.
 */
@Serializable
data class EventNote(
    val id: Long = 0,
    val body: String? = null,
    @SerialName("noteable_type")
    val noteableType: String? = null,
    @SerialName("noteable_iid")
    val noteableIid: Long? = null,
) : java.io.Serializable
