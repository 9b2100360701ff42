package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2
import io.github.solrelin.boks2d.shapes.Shape

/**
 * A hit between two shapes, with the contact point, normal and the speed at
 * which the shapes approached each other.
 */
data class ContactHitEvent(
    val shapeA: Shape,
    val shapeB: Shape,
    val point: Vec2,
    val normal: Vec2,
    val approachSpeed: Float
)
