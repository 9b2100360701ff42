/*
 * Holds the point list that Geometry flattens for native hull calls.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

data class Hull(
    val points: List<Vec2>
)
