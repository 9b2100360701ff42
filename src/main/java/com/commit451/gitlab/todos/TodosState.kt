/*
 * Holds immutable state for pending and done to-do lists, each with its own loading flags,
 * nullable next-page URL and message.
 */
package com.commit451.gitlab.todos

import com.commit451.gitlab.model.api.Todo
import org.jetbrains.compose.resources.StringResource

data class TodosState(
    val isInitializing: Boolean = false,
    val pendingTodos: List<Todo> = emptyList(),
    val doneTodos: List<Todo> = emptyList(),
    val isPendingLoading: Boolean = false,
    val isDoneLoading: Boolean = false,
    val isPendingLoadingMore: Boolean = false,
    val isDoneLoadingMore: Boolean = false,
    val nextPendingPageUrl: String? = null,
    val nextDonePageUrl: String? = null,
    val pendingMessage: StringResource? = null,
    val doneMessage: StringResource? = null,
    val markingDoneIds: Set<Long> = emptySet()
)
