package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.math.Vec2

/** A line segment defined by two points. */
data class Segment(
    val point1: Vec2,
    val point2: Vec2
)
