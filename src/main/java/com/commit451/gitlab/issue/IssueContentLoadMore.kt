/*
 * Suspends while collecting the end-reached flag and asks for more notes when it emits true.
 */
package com.commit451.gitlab.issue

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun collectLoadMoreNotes(
    reachedEnd: State<Boolean>,
    state: IssueState,
    onLoadMoreNotes: () -> Unit
) {
    snapshotFlow { reachedEnd.value }
        .collect { reached ->
            if (reached
                && !state.isLoadingNotes
                && !state.isLoadingMoreNotes
                && state.nextNotesPageUrl != null
            ) {
                onLoadMoreNotes()
            }
        }
}
