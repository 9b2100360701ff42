/*
 * Turns a per-item key function into an index-based one by applying it to items[index].
 */
package com.commit451.gitlab.mergerequests

private class ItemKey(
    private val key: (com.commit451.gitlab.model.api.MergeRequest) -> Any,
    private val items: List<com.commit451.gitlab.model.api.MergeRequest>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
