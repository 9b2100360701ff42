/*
 * Watches a reached-end flag and asks for the next page when the end is reached.
 */
package com.commit451.gitlab.milestone

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun observeReachedEnd(
    reachedEnd: State<Boolean>,
    state: MilestoneState,
    onLoadMore: () -> Unit
) {
    // snapshotFlow emits only changed values, so each switch to true can trigger at most one load.
    snapshotFlow { reachedEnd.value }
        .collect { reached ->
            if (reached && !state.isLoading && !state.isLoadingMore && state.nextPageUrl != null) {
                onLoadMore()
            }
        }
}
