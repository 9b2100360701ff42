/*
 * Maps an index to the key of items[index]; an out-of-range index throws.
 */
package com.commit451.gitlab.group

internal class MembersItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
