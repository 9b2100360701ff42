/*
 * Maps a list index to the key computed for the item there.
 */
package com.commit451.gitlab.job

private class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
