/*
 * Wiki list screen data: pages loaded so far, the loading flags and the next page's URL.
 */
package com.commit451.gitlab.project

import com.commit451.gitlab.model.api.Wiki

data class ProjectWikiState(
    val pages: List<Wiki> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val nextPageUrl: String? = null,
)
