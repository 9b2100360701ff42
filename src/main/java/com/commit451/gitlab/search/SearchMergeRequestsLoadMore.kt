package com.commit451.gitlab.search

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

// Requests the next page whenever the list reports that its end was reached.
internal suspend fun collectMergeRequestsLoadMore(
    reachedEnd: State<Boolean>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    onLoadMore: () -> Unit,
) {
    // Only a change to true can trigger a request, because snapshotFlow skips repeated values of
    // reachedEnd.
    snapshotFlow { reachedEnd.value }
        .collect { reached ->
            if (reached && !isLoading && !isLoadingMore && nextPageUrl != null) {
                onLoadMore()
            }
        }
}
