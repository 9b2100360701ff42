package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.math.Vec2

/**
 * A capsule: two endpoints and a radius.
 */
data class Capsule(
    val center1: Vec2,
    val center2: Vec2,
    val radius: Float,
)
