package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.math.Vec2

/**
 * Definition for constraining two bodies to translate along an axis.
 *
 * The relative rotation of the bodies is constrained to remain equal to
 * [referenceAngle]. Prismatic joints can also include translation limits,
 * a motor, and an optional spring-damper.
 *
 * Attributes:
 *   [bodyA]: The first attached body.
 *   [bodyB]: The second attached body.
 *   [localAnchorA]: The first body anchor in its local frame.
 *   [localAnchorB]: The second body anchor in its local frame.
 *   [localAxisA]: The translation axis in `bodyA` local coordinates.
 *   [referenceAngle]: `angleB - angleA` at the joint creation time.
 *   [enableSpring]: Enable the linear spring along the joint axis.
 *   [hertz]: Spring frequency in hertz.
 *   [dampingRatio]: Spring damping ratio.
 *   [enableLimit]: Enable translation limits.
 *   [lowerTranslation]: Lower translation limit.
 *   [upperTranslation]: Upper translation limit.
 *   [enableMotor]: Enable the linear motor.
 *   [maxMotorForce]: Maximum motor force.
 *   [motorSpeed]: Target motor speed.
 *   [targetTranslation]: Target translation.
 *   [collideConnected]: Whether the connected bodies still collide.
 */
data class PrismaticJointDef(
    /**
     * The first attached body.
     */
    val bodyA: Body,
    /**
     * The second attached body.
     */
    val bodyB: Body,
    /**
     * The first body anchor in its local frame.
     */
    val localAnchorA: Vec2 = Vec2.Companion.Zero,
    /**
     * The second body anchor in its local frame.
     */
    val localAnchorB: Vec2 = Vec2.Companion.Zero,
    /**
     * The translation axis in `bodyA` local coordinates.
     */
    val localAxisA: Vec2 = Vec2(1.0f, 0.0f),
    /**
     * `angleB - angleA` at the joint creation time.
     */
    val referenceAngle: Float = 0.0f,
    /**
     * Enable the linear spring along the translation axis.
     */
    val enableSpring: Boolean = false,
    /**
     * Spring frequency in hertz.
     */
    val hertz: Float = 0.0f,
    /**
     * Spring damping ratio.
     */
    val dampingRatio: Float = 0.0f,
    /**
     * Enable translation limits.
     */
    val enableLimit: Boolean = false,
    /**
     * Lower translation limit.
     */
    val lowerTranslation: Float = 0.0f,
    /**
     * Upper translation limit.
     */
    val upperTranslation: Float = 0.0f,
    /**
     * Enable the linear motor.
     */
    val enableMotor: Boolean = false,
    /**
     * Maximum motor force.
     */
    val maxMotorForce: Float = 0.0f,
    /**
     * Target motor speed.
     */
    val motorSpeed: Float = 0.0f,
    /**
     * Target translation.
     */
    val targetTranslation: Float = 0.0f,
    /**
     * Whether the connected bodies still collide.
     */
    val collideConnected: Boolean = false,
)
