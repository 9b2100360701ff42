package com.commit451.gitlab.util

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.BodyWithPagination

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds a paged list in [state]. [load] fetches the first page with the block it is given and
 * replaces the list; [loadMore] appends the page at the stored next-page URL via [fetchPage].
 */
class PaginatedListManager<T>(
    private val scope: CoroutineScope,
    private val tag: String,
    private val fetchPage: suspend (url: String) -> BodyWithPagination<List<T>>
) {

    private val _state = MutableStateFlow(PaginatedListState<T>())
    val state: StateFlow<PaginatedListState<T>> = _state

    private var job: Job? = null

    /**
     * Cancels any page in flight. The items shown so far stay until the first page arrives; on
     * failure they stay as they are.
     */
    fun load(block: suspend () -> BodyWithPagination<List<T>>) {
        job?.cancel()
        _state.value = _state.value.copy(isLoading = true, isLoadingMore = false)
        job = scope.launch {
            try {
                val response = block()
                _state.value = PaginatedListState(
                    items = response.body,
                    nextPageUrl = response.paginationData.next
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.withTag(tag).e(e) { "Failed to load" }
                _state.value = _state.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Does nothing on the last page or while a load is running.
     */
    fun loadMore() {
        val current = _state.value
        val url = current.nextPageUrl ?: return
        if (current.isLoading || current.isLoadingMore) {
            return
        }
        _state.value = current.copy(isLoadingMore = true)
        job = scope.launch {
            try {
                val response = fetchPage(url)
                _state.value = _state.value.copy(
                    items = _state.value.items + response.body,
                    isLoadingMore = false,
                    nextPageUrl = response.paginationData.next
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.withTag(tag).e(e) { "Failed to load more" }
                _state.value = _state.value.copy(isLoadingMore = false)
            }
        }
    }

    /**
     * Replaces the loaded items, e.g. when one of them changed elsewhere.
     */
    fun updateItems(transform: (List<T>) -> List<T>) {
        _state.value = _state.value.copy(items = transform(_state.value.items))
    }
}
