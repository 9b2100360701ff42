package io.github.solrelin.boks2d.shapes

/**
 * A surface material.
 */
data class SurfaceMaterial(
    val friction: Float = 0.6f,
    val restitution: Float = 0.0f,
    val rollingResistance: Float = 0.0f,
    val tangentSpeed: Float = 0.0f,
    val userMaterialId: Int = 0,
    val customColor: UInt = 0u
)
