/*
 * Reports a ray result as a hit flag, an optional shape, a point, a normal and a fraction.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2
import io.github.solrelin.boks2d.shapes.Shape

data class RayResult(
    val hit: Boolean,
    val shape: Shape?,
    val point: Vec2,
    val normal: Vec2,
    val fraction: Float
) {
    companion object {
        /**
         * Miss value: hit false, no shape, zero point and normal, fraction 1.0f.
         */
        val NoHit = RayResult(false, null, Vec2.Zero, Vec2.Zero, 1.0f)
    }
}
