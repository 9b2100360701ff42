/*
 * Serializable subscribe result; isNewWebhook defaults to false, so payloads without it still
 * decode.
 */
package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeResponse(
    val subscribed: Boolean,
    val isNewWebhook: Boolean = false,
)
