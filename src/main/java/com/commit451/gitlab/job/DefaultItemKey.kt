/*
 * Maps every item, null included, to a null key.
 */
package com.commit451.gitlab.job

private object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
