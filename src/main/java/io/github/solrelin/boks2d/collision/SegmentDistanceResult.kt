/*
 * Holds a closest point and fraction for each of two segments, plus a squared distance.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

data class SegmentDistanceResult(
    val closest1: Vec2,
    val closest2: Vec2,
    val fraction1: Float,
    val fraction2: Float,
    val distanceSquared: Float,
)
