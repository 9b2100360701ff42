package io.github.solrelin.boks2d.shapes

/**
 * Shape definition.
 */
data class ShapeDef(
    val density: Float = 1.0f,
    val friction: Float = 0.6f,
    val restitution: Float = 0.0f,
    val rollingResistance: Float = 0.0f,
    val tangentSpeed: Float = 0.0f,
    val filter: Filter = Filter.default,
    val isSensor: Boolean = false,
    val enableSensorEvents: Boolean = false,
    val enableContactEvents: Boolean = false,
    val enableHitEvents: Boolean = false,
    val enablePreSolveEvents: Boolean = false,
    val invokeContactCreation: Boolean = true,
    val updateBodyMass: Boolean = true,
)
