/*
 * Turns a per-branch key function into a key lookup by list index.
 */
package com.commit451.gitlab.pickbranchortag

import com.commit451.gitlab.model.api.Branch

private class BranchListKeyIndex(
    val key: (Branch) -> Any,
    val items: List<Branch>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
