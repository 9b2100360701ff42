/*
 * Pairs unsigned 64-bit category and mask bits, each defaulting to the library's default
 * constants.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.B2_DEFAULT_CATEGORY_BITS
import io.github.solrelin.boks2d.B2_DEFAULT_MASK_BITS

data class QueryFilter(
    val categoryBits: ULong = B2_DEFAULT_CATEGORY_BITS,
    val maskBits: ULong = B2_DEFAULT_MASK_BITS
) {
    companion object {
        /**
         * Shared instance with both defaults, equal by value to QueryFilter().
         */
        val Default = QueryFilter()
    }
}
