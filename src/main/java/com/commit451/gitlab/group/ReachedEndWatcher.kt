/*
 * Feeds reached-end values to MembersEndCollector, which may load more members; the call suspends
 * until its coroutine is cancelled.
 */
package com.commit451.gitlab.group

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun watchReachedEnd(
    reachedEnd: State<Boolean>,
    state: GroupState,
    onLoadMore: () -> Unit,
) {
    snapshotFlow { reachedEnd.value }.collect(MembersEndCollector(state, onLoadMore))
}
