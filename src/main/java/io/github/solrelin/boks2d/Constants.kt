/*
 * Package-wide numeric limits and default collision filter bits; the default mask sets all 64
 * bits.
 */
package io.github.solrelin.boks2d

internal const val B2_FLT_EPSILON: Float = 1.1920929e-7f

internal const val B2_HUGE: Float = 100_000f

internal const val B2_MAX_POLYGON_VERTICES: Int = 8

internal val B2_DEFAULT_CATEGORY_BITS: ULong = 1UL

internal val B2_DEFAULT_MASK_BITS: ULong = ULong.MAX_VALUE
