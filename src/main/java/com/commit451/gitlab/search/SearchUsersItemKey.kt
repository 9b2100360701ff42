/*
 * Turns a per-user key function into a lookup by list position; an index outside the list throws.
 */
package com.commit451.gitlab.search

import com.commit451.gitlab.model.api.User

internal class SearchUsersItemKey(
    private val key: (User) -> Any?,
    private val items: List<User>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
