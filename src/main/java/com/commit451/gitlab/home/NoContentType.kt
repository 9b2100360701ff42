/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.commit451.gitlab.home

object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
