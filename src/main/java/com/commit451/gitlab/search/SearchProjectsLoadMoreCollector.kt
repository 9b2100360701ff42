/*
 * Requests the next page on a true emission while no load is running and a next page URL exists.
 */
package com.commit451.gitlab.search

import kotlinx.coroutines.flow.FlowCollector

internal class SearchProjectsLoadMoreCollector(
    private val isLoading: Boolean,
    private val isLoadingMore: Boolean,
    private val nextPageUrl: String?,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Checks the flags captured at construction, not live state.
        if (value && !isLoading && !isLoadingMore && nextPageUrl != null) {
            onLoadMore()
        }
    }
}
