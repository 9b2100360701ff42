/*
 * Receives near-end scroll values and asks for the next page of users when allowed.
 */
package com.commit451.gitlab.search

import kotlinx.coroutines.flow.FlowCollector

internal class SearchUsersLoadMoreCollector(
    private val isLoading: Boolean,
    private val isLoadingMore: Boolean,
    private val nextPageUrl: String?,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The flags and URL are fixed when the collector is built, so a change in them needs a new
        // collector.
        if (!value || isLoading || isLoadingMore || nextPageUrl == null) return
        onLoadMore()
    }
}
