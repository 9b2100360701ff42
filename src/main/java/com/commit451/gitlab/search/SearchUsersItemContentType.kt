/*
 * Turns a per-user content-type function into a lookup by list position; an index outside the list
 * throws.
 */
package com.commit451.gitlab.search

import com.commit451.gitlab.model.api.User

internal class SearchUsersItemContentType(
    private val contentType: (User) -> Any?,
    private val items: List<User>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
