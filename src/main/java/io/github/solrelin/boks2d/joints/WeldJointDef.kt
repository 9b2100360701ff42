package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.math.Vec2

/**
 * Weld joint definition. You need to specify local anchor points where they are attached and the
 * relative body angle. This requires two hertz values, one for linear stiffness and one for angular
 * stiffness. Additionally, linear and angular damping can be applied.
 *
 * @property bodyA first body
 * @property bodyB second body
 * @property localAnchorA the local anchor on bodyA
 * @property localAnchorB the local anchor on bodyB
 * @property referenceAngle the body angle difference (bodyB.angle - bodyA.angle)
 * @property linearHertz linear stiffness expressed as Hertz (cycles per second)
 * @property angularHertz angular stiffness expressed as Hertz (cycles per second)
 * @property linearDampingRatio linear damping expressed as a ratio: 0 = no damping, 1 = critical
 *   damping
 * @property angularDampingRatio angular damping expressed as a ratio: 0 = no damping, 1 = critical
 *   damping
 * @property collideConnected set this flag to true if the attached bodies should collide
 */
data class WeldJointDef(
    val bodyA: Body,
    val bodyB: Body,
    val localAnchorA: Vec2 = Vec2.Zero,
    val localAnchorB: Vec2 = Vec2.Zero,
    val referenceAngle: Float = 0f,
    val linearHertz: Float = 0f,
    val angularHertz: Float = 0f,
    val linearDampingRatio: Float = 0f,
    val angularDampingRatio: Float = 0f,
    val collideConnected: Boolean = false,
)
