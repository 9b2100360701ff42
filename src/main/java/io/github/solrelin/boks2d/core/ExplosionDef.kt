/*
 * Immutable bundle of explosion settings, each with a default, so callers name only the fields
 * they change.
 */
package io.github.solrelin.boks2d.core

import io.github.solrelin.boks2d.B2_DEFAULT_MASK_BITS
import io.github.solrelin.boks2d.math.Vec2

public data class ExplosionDef(
    val position: Vec2 = Vec2.Zero,
    val radius: Float = 1.0f,
    val falloff: Float = 1.0f,
    val impulsePerLength: Float = 1.0f,
    val maskBits: ULong = B2_DEFAULT_MASK_BITS,
)
