package com.commit451.gitlab.search

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

/**
 * Monitors search user list scroll position and triggers the next page load when near the end.
 *
 * @param reachedEnd near-end scroll state for the users list
 * @param isLoading whether a users load is in progress
 * @param isLoadingMore whether another page is currently being fetched
 * @param nextPageUrl the URL of the next page, or null when the list is complete
 * @param onLoadMore callback invoked to load the next page when near the end
 */
internal suspend fun collectSearchUsersReachedEnd(
    reachedEnd: State<Boolean>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    nextPageUrl: String?,
    onLoadMore: () -> Unit,
) {
    // snapshotFlow emits only when reachedEnd changes, so one load is requested per entry into the
    // near-end zone; the loading flags are fixed for this collection.
    snapshotFlow { reachedEnd.value }
        .collect(SearchUsersLoadMoreCollector(isLoading, isLoadingMore, nextPageUrl, onLoadMore))
}
