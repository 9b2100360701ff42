/*
 * Immutable settings for a wheel joint linking two bodies, with defaults for every field except
 * the two bodies. Anchors and axis are local vectors.
 */
package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.math.Vec2

/**
 * Defaults give a joint with a 1 Hz spring, damping ratio 0.7 and axis +y, with its limit and
 * motor off.
 */
data class WheelJointDef(
    val bodyA: Body,
    val bodyB: Body,
    val localAnchorA: Vec2 = Vec2.Zero,
    val localAnchorB: Vec2 = Vec2.Zero,
    val localAxisA: Vec2 = Vec2(0f, 1f),
    val enableSpring: Boolean = true,
    val hertz: Float = 1f,
    val dampingRatio: Float = 0.7f,
    val enableLimit: Boolean = false,
    val lowerTranslation: Float = 0f,
    val upperTranslation: Float = 0f,
    val enableMotor: Boolean = false,
    val maxMotorTorque: Float = 0f,
    val motorSpeed: Float = 0f,
    val collideConnected: Boolean = false
)
