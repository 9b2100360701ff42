package com.commit451.gitlab.api

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

/**
 * @param next the URL of the next page, or null on the last page
 */
class PaginationData(
    val next: String?
) {

    companion object {

        private val NEXT_LINK = Regex("""<([^>]*)>\s*;\s*rel="next"""")

        /**
         * Reads the next page from a `Link: <url>; rel="next"` header.
         */
        fun from(response: HttpResponse): PaginationData {
            val link = response.headers[HttpHeaders.Link]
            val next = link?.let { NEXT_LINK.find(it)?.groupValues?.get(1) }
            return PaginationData(next)
        }
    }
}
