package com.commit451.gitlab.util

import co.touchlab.kermit.Logger

import com.commit451.gitlab.api.BodyWithPagination

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the following pages of a list, one request at a time. The first page is loaded by the
 * caller; each call to [loadMore] passes the next-page URL it stored.
 *
 * Callbacks run in order: [onLoadingMore], then [onPageLoaded] or [onError].
 */
class PaginationHelper<T>(
    private val scope: CoroutineScope,
    private val tag: String,
    private val fetchPage: suspend (url: String) -> BodyWithPagination<List<T>>,
    private val onLoadingMore: () -> Unit,
    private val onPageLoaded: (items: List<T>, nextPageUrl: String?) -> Unit,
    private val onError: () -> Unit
) {

    private var isLoading = false

    /**
     * Does nothing when [nextPageUrl] is null (the last page) or a page is already loading.
     */
    fun loadMore(nextPageUrl: String?) {
        if (nextPageUrl == null || isLoading) {
            return
        }
        isLoading = true
        onLoadingMore()
        scope.launch {
            try {
                val response = fetchPage(nextPageUrl)
                isLoading = false
                onPageLoaded(response.body, response.paginationData.next)
            } catch (e: CancellationException) {
                isLoading = false
                throw e
            } catch (e: Exception) {
                Logger.withTag(tag).e(e) { "Failed to load more" }
                isLoading = false
                onError()
            }
        }
    }
}
