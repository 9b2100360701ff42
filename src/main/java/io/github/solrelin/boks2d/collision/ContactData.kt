package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2
import io.github.solrelin.boks2d.shapes.Shape

/** Contact data between two touching shapes. */
data class ContactData(
    val shapeA: Shape,
    val shapeB: Shape,
    val normal: Vec2,
    val points: List<Vec2>,
    val normalImpulses: List<Float>,
)
