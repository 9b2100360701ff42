/*
 * A function that ignores its argument and always returns null.
 */
package com.commit451.gitlab.search

internal object SearchUsersNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
