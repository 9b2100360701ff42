/*
 * Maps a list index to the stable key of the note at that index.
 */
package com.commit451.gitlab.issue

import com.commit451.gitlab.model.api.Note

internal class IssueContentItemKey(
    private val key: (Note) -> Any,
    private val items: List<Note>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
