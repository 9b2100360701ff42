/*
 * Adapts a per-tag content-type function into a lookup by index over a tag list.
 */
package com.commit451.gitlab.pickbranchortag

import com.commit451.gitlab.model.api.Tag

private class TagListContentTypeIndex(
    val contentType: (Tag) -> Any?,
    val items: List<Tag>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
