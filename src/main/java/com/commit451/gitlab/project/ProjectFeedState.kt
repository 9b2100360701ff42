/*
 * The feed screen's state: the loaded events and whether a load is running.
 */
package com.commit451.gitlab.project

import com.commit451.gitlab.model.api.Event

data class ProjectFeedState(
    val feedEntries: List<Event> = emptyList(),
    val isLoading: Boolean = false,
)
