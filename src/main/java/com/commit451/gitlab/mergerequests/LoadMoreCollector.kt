/*
 * Requests the next page when the end is reached, unless a load is already running.
 */
package com.commit451.gitlab.mergerequests

internal class LoadMoreCollector(
    private val state: com.commit451.gitlab.mergerequests.MergeRequestsState,
    private val onLoadMore: () -> Unit
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(reachedEnd: Boolean) {
        // A null nextPageUrl marks the last page, so reaching the end then requests nothing.
        if (reachedEnd &&
            !state.isLoading &&
            !state.isLoadingMore &&
            state.nextPageUrl != null
        ) {
            onLoadMore()
        }
    }
}
