package com.commit451.gitlab.activityfeed

import com.commit451.gitlab.model.api.Event
import org.jetbrains.compose.resources.StringResource

/**
 * The signed-in user's events, newest first; [messageResId] is set when loading failed.
 */
data class ActivityFeedState(
    val events: List<Event> = emptyList(),
    val isLoading: Boolean = false,
    val messageResId: StringResource? = null,
)
