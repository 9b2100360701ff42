package com.commit451.gitlab.group

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the reached-end flag and requests the next page of members once the end is reached
 * and no load is in progress.
 */
internal class MembersEndCollector(
    private val state: GroupState,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Requests nothing while either load runs or when no next page URL remains.
        if (value && !state.isLoadingMembers && !state.isLoadingMoreMembers &&
            state.nextMembersPageUrl != null
        ) {
            onLoadMore()
        }
    }
}
