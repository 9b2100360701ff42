/*
 * Key function that returns null for every item.
 */
package com.commit451.gitlab.projects

private object NullItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
