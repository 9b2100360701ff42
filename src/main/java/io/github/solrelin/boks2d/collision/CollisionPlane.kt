package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Plane

/**
 * A collision plane with optional push constraint for character movement.
 *
 * @property plane      Plane in world coordinates.
 * @property pushLimit  Maximum push distance allowed (defaults to Float.MAX_VALUE).
 * @property push       Push amount.
 * @property clipVelocity  Whether to clip the velocity against this plane.
 */
data class CollisionPlane(
    val plane: Plane,
    val pushLimit: Float = Float.MAX_VALUE,
    val push: Float = 0f,
    val clipVelocity: Boolean = true,
)
