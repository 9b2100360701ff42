/*
 * Wraps a per-issue key function so callers can ask for an issue's key by list index.
 */
package com.commit451.gitlab.milestone

import com.commit451.gitlab.model.api.Issue

class IssueItemKey(
    private val key: (Issue) -> Any,
    private val items: List<Issue>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
