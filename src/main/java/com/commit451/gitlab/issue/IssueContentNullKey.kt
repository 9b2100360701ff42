/*
 * Key or content-type function that ignores its item and returns null.
 */
package com.commit451.gitlab.issue

internal object IssueContentNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
