/*
 * Turns a per-issue content-type function into a lookup by list index over items.
 */
package com.commit451.gitlab.milestone

import com.commit451.gitlab.model.api.Issue

class IssueItemContentType(
    private val contentType: (Issue) -> Any?,
    private val items: List<Issue>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
