/*
 * Immutable world settings, each with a default, so WorldDef() gives a full configuration and
 * copy() changes single fields.
 */
package io.github.solrelin.boks2d.core

import io.github.solrelin.boks2d.math.Vec2

public data class WorldDef(
    val gravity: Vec2 = Vec2(0.0f, -10.0f),
    val restitutionThreshold: Float = 1.0f,
    val hitEventThreshold: Float = 1.0f,
    val contactHertz: Float = 30.0f,
    val contactDampingRatio: Float = 10.0f,
    val maxContactPushSpeed: Float = 3.0f,
    val maximumLinearSpeed: Float = 400.0f,
    val enableSleep: Boolean = true,
    val enableContinuous: Boolean = true,
)
