/*
 * Maps a list index to the content type of the note at that index.
 */
package com.commit451.gitlab.issue

import com.commit451.gitlab.model.api.Note

internal class IssueContentContentType(
    private val contentType: (Note) -> Any?,
    private val items: List<Note>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
