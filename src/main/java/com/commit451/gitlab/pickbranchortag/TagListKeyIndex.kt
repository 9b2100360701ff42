/*
 * Turns a per-tag key function into a key lookup by list index.
 */
package com.commit451.gitlab.pickbranchortag

import com.commit451.gitlab.model.api.Tag

private class TagListKeyIndex(
    val key: (Tag) -> Any,
    val items: List<Tag>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
