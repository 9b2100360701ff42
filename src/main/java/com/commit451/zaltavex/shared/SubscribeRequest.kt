/*
 * Serializable request holding a server URL and project ID; the token defaults to empty and
 * preferences to null.
 */
package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeRequest(
    val serverUrl: String,
    val projectId: Long,
    val fcmToken: String = "",
    val preferences: NotificationPreferences? = null,
)
