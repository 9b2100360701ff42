/*
 * Closest points, normal, distance and iteration count returned by Distance.shapeDistance.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

data class DistanceOutput(
    val pointA: Vec2,
    val pointB: Vec2,
    val normal: Vec2,
    val distance: Float,
    val iterations: Int
)
