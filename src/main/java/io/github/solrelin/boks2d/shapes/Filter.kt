package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.B2_DEFAULT_CATEGORY_BITS
import io.github.solrelin.boks2d.B2_DEFAULT_MASK_BITS

/**
 * Collision filter.
 *
 * @property categoryBits Category bit mask.
 * @property maskBits Collision bit mask.
 * @property groupIndex Collision group.
 */
data class Filter(
    val categoryBits: ULong = B2_DEFAULT_CATEGORY_BITS,
    val maskBits: ULong = B2_DEFAULT_MASK_BITS,
    val groupIndex: Int = 0,
) {
    companion object {
        /**
         * Uses the same values as the constructor defaults, so Default equals a plain Filter()
         * under data class equality.
         */
        val Default = Filter(
            categoryBits = B2_DEFAULT_CATEGORY_BITS,
            maskBits = B2_DEFAULT_MASK_BITS,
            groupIndex = 0,
        )
    }
}
