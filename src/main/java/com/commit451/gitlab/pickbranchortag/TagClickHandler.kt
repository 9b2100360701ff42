/*
 * Binds one tag to a tag click callback as an action that takes no arguments.
 */
package com.commit451.gitlab.pickbranchortag

import com.commit451.gitlab.model.api.Tag

private class TagClickHandler(
    val onTagClick: (Tag) -> Unit,
    val tag: Tag,
) : () -> Unit {
    override fun invoke() {
        onTagClick(tag)
    }
}
