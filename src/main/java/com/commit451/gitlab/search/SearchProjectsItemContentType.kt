/*
 * Turns a per-project content-type function into a lookup by list position; an index outside the
 * list throws.
 */
package com.commit451.gitlab.search

import com.commit451.gitlab.model.api.Project

internal class SearchProjectsItemContentType(
    private val contentType: (Project) -> Any?,
    private val items: List<Project>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
