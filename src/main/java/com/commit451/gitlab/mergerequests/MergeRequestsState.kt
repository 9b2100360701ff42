/*
 * Immutable snapshot of the merge request list screen: the chosen filter, the loaded items, the
 * first-page and next-page loading flags, the next page URL and an optional error message
 * resource.
 */
package com.commit451.gitlab.mergerequests

import com.commit451.gitlab.model.api.MergeRequest
import org.jetbrains.compose.resources.StringResource

data class MergeRequestsState(
    val initialized: Boolean = false,
    val selectedFilter: MergeRequestFilter = MergeRequestFilter.REVIEW,
    val mergeRequests: List<MergeRequest> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val nextPageUrl: String? = null,
    val error: StringResource? = null,
)
