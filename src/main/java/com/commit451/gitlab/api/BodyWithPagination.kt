package com.commit451.gitlab.api

/**
 * A decoded response body together with the paging links of its response.
 */
class BodyWithPagination<T>(
    val body: T,
    val paginationData: PaginationData
)
