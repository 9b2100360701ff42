package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.math.Vec2

/**
 * Definition for a mouse joint, used
 * to manipulate bodies with the mouse.
 *
 * @property bodyA First attached body.
 * @property bodyB Body manipulated by the mouse.
 * @property target World-space target point.
 * @property maxForce Maximum force the joint can apply.
 * @property hertz Spring frequency in hertz.
 * @property dampingRatio Spring damping ratio.
 * @property collideConnected Whether the connected bodies should collide.
 */
data class MouseJointDef(
    val bodyA: Body,
    val bodyB: Body,
    val target: Vec2,
    val maxForce: Float = 1.0f,
    val hertz: Float = 4.0f,
    val dampingRatio: Float = 1.0f,
    val collideConnected: Boolean = false,
)
