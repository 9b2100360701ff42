/*
 * Calls onLoadMore when a true value arrives, no load is running and a next page URL exists.
 */
package com.commit451.gitlab.projects

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCollector(
    private val isLoading: Boolean,
    private val isLoadingMore: Boolean,
    private val nextPageUrl: String?,
    private val onLoadMore: () -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The flags and URL are fixed when the collector is built, so a later change in them is
        // not seen here.
        if (value && !isLoading && !isLoadingMore && nextPageUrl != null) {
            onLoadMore()
        }
    }
}
