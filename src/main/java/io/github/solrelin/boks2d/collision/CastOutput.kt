package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

/**
 * Result of a shape cast or ray cast.
 *
 * @property normal    Surface normal at the hit point.
 * @property point     Hit point in world coordinates.
 * @property fraction  Fraction along the cast at which the hit occurred.
 * @property iterations Number of iterations used.
 * @property hit       Whether the cast hit a surface.
 */
data class CastOutput(
    val normal: Vec2,
    val point: Vec2,
    val fraction: Float,
    val iterations: Int,
    val hit: Boolean,
)
