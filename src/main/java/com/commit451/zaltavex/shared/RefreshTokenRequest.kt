package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

/**
 * Request body sent when the device's FCM token changes, carrying the
 * server it applies to and the project subscriptions held for it.
 */
@Serializable
data class RefreshTokenRequest(
    /** Base URL of the GitLab server the token applies to. */
    val serverUrl: String,
    /** The new FCM device token. */
    val newFcmToken: String,
    /** Project subscriptions for this server; empty when omitted. */
    val subscriptions: List<ProjectSubscription> = emptyList(),
)
