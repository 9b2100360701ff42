/*
 * Maps a list index to the content type computed for that item.
 */
package com.commit451.gitlab.job

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
