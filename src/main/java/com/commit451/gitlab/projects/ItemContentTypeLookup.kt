/*
 * Maps a list index to the content type of that item; an out-of-range index throws.
 */
package com.commit451.gitlab.projects

private class ItemContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
