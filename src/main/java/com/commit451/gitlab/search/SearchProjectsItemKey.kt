/*
 * Turns a per-project key function into a lookup by list position; an index outside the list
 * throws.
 */
package com.commit451.gitlab.search

import com.commit451.gitlab.model.api.Project

internal class SearchProjectsItemKey(
    private val key: (Project) -> Any?,
    private val items: List<Project>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
