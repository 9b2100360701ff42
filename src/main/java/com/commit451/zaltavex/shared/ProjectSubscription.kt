/*
 * Serializable link from one project id to notification preferences, which default when not
 * supplied.
 */
package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

@Serializable
data class ProjectSubscription(
    val projectId: Long,
    val preferences: NotificationPreferences = NotificationPreferences()
)
