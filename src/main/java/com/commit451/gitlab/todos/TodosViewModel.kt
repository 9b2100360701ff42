package com.commit451.gitlab.todos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.GitLabApi
import com.commit451.gitlab.base.InitOnce
import com.commit451.gitlab.model.api.Todo
import com.commit451.gitlab.util.PaginationHelper

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.connection_error
import zaltavex.composeapp.generated.resources.no_todos

@Inject
public class TodosViewModel(
    public val gitLab: GitLabApi,
) : ViewModel() {

    /**
     * The single mutable source of truth. Writers always copy the current value instead of
     * building a fresh state, so a pending update cannot wipe done fields or markingDoneIds.
     */
    private val _uiState = MutableStateFlow(TodosState())
    public val uiState: StateFlow<TodosState> = _uiState

    /**
     * Appends each fetched page to the existing pending list. For example, 20 loaded items plus a
     * 20-item page gives 40. onError only clears the loading flag, keeping loaded items and the
     * stored next URL.
     */
    private val pendingPagination = PaginationHelper(
        scope = viewModelScope,
        tag = "TodosViewModel/pending",
        fetchPage = { url -> gitLab.loadPaginatedList<List<Todo>>(url) },
        onLoadingMore = { _uiState.value = _uiState.value.copy(isPendingLoadingMore = true) },
        onPageLoaded = { newItems, nextUrl ->
            _uiState.value = _uiState.value.copy(
                pendingTodos = _uiState.value.pendingTodos + newItems,
                isPendingLoadingMore = false,
                nextPendingPageUrl = nextUrl,
            )
        },
        onError = { _uiState.value = _uiState.value.copy(isPendingLoadingMore = false) },
    )

    /**
     * Mirrors the pending helper but writes only the done fields, so the two lists page
     * independently.
     */
    private val donePagination = PaginationHelper(
        scope = viewModelScope,
        tag = "TodosViewModel/done",
        fetchPage = { url -> gitLab.loadPaginatedList<List<Todo>>(url) },
        onLoadingMore = { _uiState.value = _uiState.value.copy(isDoneLoadingMore = true) },
        onPageLoaded = { newItems, nextUrl ->
            _uiState.value = _uiState.value.copy(
                doneTodos = _uiState.value.doneTodos + newItems,
                isDoneLoadingMore = false,
                nextDonePageUrl = nextUrl,
            )
        },
        onError = { _uiState.value = _uiState.value.copy(isDoneLoadingMore = false) },
    )

    private val initOnce = InitOnce()

    public fun initialize() {
        // Both loads launch their own coroutines and return immediately, so the pending and done
        // requests run concurrently.
        initOnce {
            _uiState.value = _uiState.value.copy(isInitializing = true)
            loadPendingTodos()
            loadDoneTodos()
        }
    }

    public fun loadPendingTodos() {
        // The flag is set and the old message cleared before launching, so a stale empty or error
        // message is not shown during a reload.
        _uiState.value = _uiState.value.copy(isPendingLoading = true, pendingMessage = null)
        viewModelScope.launch {
            try {
                val pagination = gitLab.getTodos("pending")
                _uiState.value = _uiState.value.copy(
                    pendingTodos = pagination.body,
                    isPendingLoading = false,
                    nextPendingPageUrl = pagination.paginationData.next,
                    pendingMessage = if (pagination.body.isEmpty()) Res.string.no_todos else null,
                )
            } catch (e: Exception) {
                Logger.e("Failed to load pending todos", e)
                // On failure the list is emptied and the connection error shown in its place.
                _uiState.value = _uiState.value.copy(
                    pendingTodos = emptyList(),
                    isPendingLoading = false,
                    pendingMessage = Res.string.connection_error,
                )
            }
        }
    }

    public fun loadDoneTodos() {
        _uiState.value = _uiState.value.copy(isDoneLoading = true, doneMessage = null)
        viewModelScope.launch {
            try {
                val pagination = gitLab.getTodos("done")
                // Same replace-and-reset rule as the pending load, applied to the done fields.
                _uiState.value = _uiState.value.copy(
                    doneTodos = pagination.body,
                    isDoneLoading = false,
                    nextDonePageUrl = pagination.paginationData.next,
                    doneMessage = if (pagination.body.isEmpty()) Res.string.no_todos else null,
                )
            } catch (e: Exception) {
                Logger.e("Failed to load done todos", e)
                _uiState.value = _uiState.value.copy(
                    doneTodos = emptyList(),
                    isDoneLoading = false,
                    doneMessage = Res.string.connection_error,
                )
            }
        }
    }

    public fun markAsDone(todoId: Long) {
        // Ignore repeated requests while this todo is still being marked
        if (todoId in _uiState.value.markingDoneIds) return
        // The id is recorded before the request starts, so a second call during the request hits
        // the early return.
        _uiState.value = _uiState.value.copy(markingDoneIds = _uiState.value.markingDoneIds + todoId)
        viewModelScope.launch {
            try {
                gitLab.markTodoAsDone(todoId)
                _uiState.value = _uiState.value.copy(
                    pendingTodos = _uiState.value.pendingTodos.filter { it.id != todoId },
                    markingDoneIds = _uiState.value.markingDoneIds - todoId,
                )
            } catch (e: Exception) {
                Logger.e("Failed to mark todo $todoId as done", e)
                // Removing the id on failure lets the user retry, and the pending list stays
                // unchanged.
                _uiState.value = _uiState.value.copy(
                    markingDoneIds = _uiState.value.markingDoneIds - todoId,
                )
            }
        }
    }

    public fun loadMorePending() {
        // Reads the next URL at call time, as last stored by a first-page load or an appended
        // page.
        pendingPagination.loadMore(_uiState.value.nextPendingPageUrl)
    }

    public fun loadMoreDone() {
        donePagination.loadMore(_uiState.value.nextDonePageUrl)
    }
}
