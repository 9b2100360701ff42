/*
 * Asks for the next page each time a watched end-of-list flag turns true.
 */
package com.commit451.gitlab.pickbranchortag

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun loadMoreWhenReachedEnd(
    reachedEnd: State<Boolean>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    onLoadMore: () -> Unit
) {
    // snapshotFlow emits only changed values, so each new arrival at the end is checked once.
    snapshotFlow { reachedEnd.value }
        .collect { atEnd ->
            if (atEnd && !isLoading && !isLoadingMore && nextPageUrl != null) {
                onLoadMore()
            }
        }
}
