/*
 * Turns a per-item content-type function into a per-index one via items[index].
 */
package com.commit451.gitlab.group

internal class MembersItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
