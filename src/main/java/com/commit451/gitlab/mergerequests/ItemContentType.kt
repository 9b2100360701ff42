/*
 * Adapts a per-item contentType function to the index-based form lazy lists use, by looking up
 * items[index].
 */
package com.commit451.gitlab.mergerequests

private class ItemContentType(
    private val contentType: (com.commit451.gitlab.model.api.MergeRequest) -> Any?,
    private val items: List<com.commit451.gitlab.model.api.MergeRequest>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
