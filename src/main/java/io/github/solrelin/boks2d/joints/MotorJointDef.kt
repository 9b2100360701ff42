package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.math.Vec2

/**
 * Applies a relative linear/angular offset target between two bodies, bounded by
 * [maxForce] and [maxTorque].
 */
data class MotorJointDef(
    val bodyA: Body,
    val bodyB: Body,
    val linearOffset: Vec2 = Vec2.Zero,
    val angularOffset: Float = 0f,
    val maxForce: Float = 1f,
    val maxTorque: Float = 1f,
    val correctionFactor: Float = 0.3f,
    val collideConnected: Boolean = false,
)
