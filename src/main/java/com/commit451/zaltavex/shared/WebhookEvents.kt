package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

/**
 * Webhook event toggles; every event is enabled by default.
 */
@Serializable
data class WebhookEvents(
    val pushEvents: Boolean = true,
    val mergeRequestsEvents: Boolean = true,
    val issuesEvents: Boolean = true,
    val noteEvents: Boolean = true,
    val tagPushEvents: Boolean = true,
    val pipelineEvents: Boolean = true,
    val jobEvents: Boolean = true,
    val deploymentEvents: Boolean = true,
    val releasesEvents: Boolean = true,
    val wikiPageEvents: Boolean = true,
    val emojiEvents: Boolean = true
)
