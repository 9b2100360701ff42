package com.commit451.gitlab.util

/**
 * The items of a paged list and its loading flags, as [PaginatedListManager] publishes them.
 */
data class PaginatedListState<T>(
    val items: List<T> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val nextPageUrl: String? = null
)
