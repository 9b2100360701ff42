package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.B2_HUGE
import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.math.Vec2

/**
 * Connects anchor points on two bodies and constrains the distance between them.
 *
 * Optional spring ([enableSpring], [hertz]/[dampingRatio] control its softness),
 * length limits ([enableLimit]/[minLength]/[maxLength]) and a linear
 * motor ([enableMotor]) are available.
 */
data class DistanceJointDef(
    val bodyA: Body,
    val bodyB: Body,
    val localAnchorA: Vec2 = Vec2.Zero,
    val localAnchorB: Vec2 = Vec2.Zero,
    val length: Float = 1f,
    val enableSpring: Boolean = false,
    val hertz: Float = 0f,
    val dampingRatio: Float = 0f,
    val enableLimit: Boolean = false,
    val minLength: Float = 0f,
    val maxLength: Float = B2_HUGE,
    val enableMotor: Boolean = false,
    val maxMotorForce: Float = 0f,
    val motorSpeed: Float = 0f,
    val collideConnected: Boolean = false,
)
