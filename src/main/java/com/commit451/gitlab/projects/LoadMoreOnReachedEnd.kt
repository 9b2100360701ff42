/*
 * Watches a Compose state saying whether the list end was reached and asks for the next page
 * through LoadMoreCollector.
 */
package com.commit451.gitlab.projects

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

/**
 * Load more when reached the end
 */
private suspend fun LoadMoreOnReachedEnd(
    reachedEnd: State<Boolean>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    onLoadMore: () -> Unit
) {
    // snapshotFlow emits the current value, then only changes, so a true that stays true does not
    // load twice.
    snapshotFlow { reachedEnd.value }
        .collect(LoadMoreCollector(isLoading, isLoadingMore, nextPageUrl, onLoadMore))
}
