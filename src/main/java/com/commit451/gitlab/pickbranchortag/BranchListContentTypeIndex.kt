/*
 * Adapts a per-branch content-type function into a lookup by index over a branch list.
 */
package com.commit451.gitlab.pickbranchortag

import com.commit451.gitlab.model.api.Branch

private class BranchListContentTypeIndex(
    val contentType: (Branch) -> Any?,
    val items: List<Branch>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
