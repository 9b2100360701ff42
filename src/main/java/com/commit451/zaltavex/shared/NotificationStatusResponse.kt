/*
 * Serializable subscription status reply; events may be absent and then stays null.
 */
package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

@Serializable
data class NotificationStatusResponse(
    val subscribed: Boolean,
    val events: WebhookEvents? = null
)
