package com.commit451.gitlab.todos

import com.commit451.gitlab.model.api.Todo
import org.jetbrains.compose.resources.StringResource

/**
 * Pending and done lists keep separate loading, load-more, next-page URL and error fields, so each
 * list can change on its own.
 */
data class TodosState(
    val initialized: Boolean = false,
    val pendingTodos: List<Todo> = emptyList(),
    val doneTodos: List<Todo> = emptyList(),
    val isLoadingPending: Boolean = false,
    val isLoadingDone: Boolean = false,
    val isLoadingMorePending: Boolean = false,
    val isLoadingMoreDone: Boolean = false,
    val nextPendingPageUrl: String? = null,
    val nextDonePageUrl: String? = null,
    val pendingError: StringResource? = null,
    val doneError: StringResource? = null,
    val markingDoneIds: Set<Long> = emptySet()
)
