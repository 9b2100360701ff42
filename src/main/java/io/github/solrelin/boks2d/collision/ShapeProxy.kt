package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

// A set of points plus a radius.
public data class ShapeProxy(
    val points: List<Vec2>,
    val radius: Float = 0.0f,
)
