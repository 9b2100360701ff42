/*
 * Bundles a plane with a point and a flag telling whether it was hit.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Plane
import io.github.solrelin.boks2d.math.Vec2

data class PlaneResult(
    val plane: Plane,
    val point: Vec2,
    val hit: Boolean,
)
