package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.math.Vec2

/**
 * A circle with center and radius.
 */
data class Circle(
    val center: Vec2 = Vec2.Zero,
    val radius: Float,
)
