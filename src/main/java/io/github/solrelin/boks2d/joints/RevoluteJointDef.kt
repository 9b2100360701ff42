package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.math.Vec2

/**
 * Data needed for constructing a revolute joint.
 *
 * @property bodyA first body
 * @property bodyB second body
 * @property localAnchorA the local anchor on bodyA
 * @property localAnchorB the local anchor on bodyB
 * @property referenceAngle the body angle difference (bodyB.angle - bodyA.angle)
 * @property enableSpring enable/disable the spring
 * @property hertz the spring stiffness
 * @property dampingRatio the spring damping
 * @property enableLimit if the joint limit is enabled
 * @property lowerAngle the lower angle for the joint limit (radians)
 * @property upperAngle the upper angle for the joint limit (radians)
 * @property enableMotor a flag to enable the joint motor
 * @property maxMotorTorque the maximum motor torque, usually in N-m
 * @property motorSpeed the desired motor speed in radians per second
 * @property targetAngle angle for spring
 * @property collideConnected set this flag to true if the attached bodies should collide
 */
data class RevoluteJointDef(
    val bodyA: Body,
    val bodyB: Body,
    val localAnchorA: Vec2 = Vec2.Zero,
    val localAnchorB: Vec2 = Vec2.Zero,
    val referenceAngle: Float = 0f,
    val enableSpring: Boolean = false,
    val hertz: Float = 0f,
    val dampingRatio: Float = 0f,
    val enableLimit: Boolean = false,
    val lowerAngle: Float = 0f,
    val upperAngle: Float = 0f,
    val enableMotor: Boolean = false,
    val maxMotorTorque: Float = 0f,
    val motorSpeed: Float = 0f,
    val targetAngle: Float = 0f,
    val collideConnected: Boolean = false,
)
