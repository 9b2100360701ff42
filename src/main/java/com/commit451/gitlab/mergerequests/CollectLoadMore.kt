/*
 * Suspends while watching reachedEnd through snapshotFlow, which emits only when the value
 * changes, and lets LoadMoreCollector decide whether each change triggers onLoadMore.
 */
package com.commit451.gitlab.mergerequests

private suspend fun collectLoadMore(
    reachedEnd: androidx.compose.runtime.State<Boolean>,
    state: com.commit451.gitlab.mergerequests.MergeRequestsState,
    onLoadMore: () -> Unit
) {
    androidx.compose.runtime.snapshotFlow {
        reachedEnd.value
    }.collect(
        LoadMoreCollector(
            state = state,
            onLoadMore = onLoadMore
        )
    )
}
