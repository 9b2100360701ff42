/*
 * Per-item key function that returns null for any item, including null.
 */
package com.commit451.gitlab.group

internal object MembersItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
