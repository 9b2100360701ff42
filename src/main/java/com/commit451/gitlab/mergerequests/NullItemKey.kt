/*
 * Key function that returns null for every item it is given.
 */
package com.commit451.gitlab.mergerequests

private object NullItemKey : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?): Nothing? {
        return null
    }
}
