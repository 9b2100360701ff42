/*
 * Returns null as the content type for every item.
 */
package com.commit451.gitlab.search

object SearchMergeRequestsNoContentType : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null

}
