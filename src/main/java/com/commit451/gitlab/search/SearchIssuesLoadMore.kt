package com.commit451.gitlab.search

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

// Requests the next page whenever the list reports that its end was reached.
internal suspend fun collectIssuesLoadMore(
    reachedEnd: State<Boolean>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    onLoadMore: () -> Unit,
) {
    // snapshotFlow drops repeated values, so at most one request fires per change of reachedEnd to
    // true.
    snapshotFlow { reachedEnd.value }
        .collect { reached ->
            if (reached && !isLoading && !isLoadingMore && nextPageUrl != null) {
                onLoadMore()
            }
        }
}
