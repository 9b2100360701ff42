/*
 * Describes a ray by origin and translation, with maxFraction defaulting to 1.0f.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

data class RayCastInput(
    val origin: Vec2,
    val translation: Vec2,
    val maxFraction: Float = 1.0f,
)
