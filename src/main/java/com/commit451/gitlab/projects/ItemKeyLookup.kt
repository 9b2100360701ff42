/*
 * Maps a list index to the key that the key function gives for that item.
 */
package com.commit451.gitlab.projects

private class ItemKeyLookup(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
