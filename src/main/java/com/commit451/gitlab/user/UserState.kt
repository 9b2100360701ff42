package com.commit451.gitlab.user

import com.commit451.gitlab.model.api.Event
import org.jetbrains.compose.resources.StringResource

/**
 * The shown user's events, newest first; [messageResId] is set when loading them failed.
 */
data class UserState(
    val events: List<Event> = emptyList(),
    val isLoading: Boolean = false,
    val messageResId: StringResource? = null,
)
