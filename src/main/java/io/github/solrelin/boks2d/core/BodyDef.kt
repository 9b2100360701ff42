package io.github.solrelin.boks2d.core

import io.github.solrelin.boks2d.math.Rot
import io.github.solrelin.boks2d.math.Vec2

/**
 * Defaults give an awake, enabled static body at the origin with identity rotation and no
 * velocity; gravityScale 1.0 applies gravity unscaled.
 */
data class BodyDef(
    val type: BodyType = BodyType.Static,
    val position: Vec2 = Vec2.Zero,
    val rotation: Rot = Rot.identity,
    val linearVelocity: Vec2 = Vec2.Zero,
    val angularVelocity: Float = 0.0f,
    val linearDamping: Float = 0.0f,
    val angularDamping: Float = 0.0f,
    val gravityScale: Float = 1.0f, // * Scale the gravity applied to this body
    val sleepThreshold: Float = 0.05f,
    val allowSleep: Boolean = true, //* The body may sleep by default
    val isAwake: Boolean = true, // * The body should be awake by default
    val fixedRotation: Boolean = false,
    val isBullet: Boolean = false,
    val isEnabled: Boolean = true, // * The body should be enabled by default
    val allowFastRotation: Boolean = false,
)
