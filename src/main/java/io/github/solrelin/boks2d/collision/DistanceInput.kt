package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Transform

/**
 * Transforms default to identity, so the proxies are used in their own coordinates.
 */
data class DistanceInput(
    val proxyA: ShapeProxy,
    val proxyB: ShapeProxy,
    val transformA: Transform = Transform.Identity,
    val transformB: Transform = Transform.Identity,
    /** If true, the proxies' radii are included in the distance. */
    val useRadii: Boolean = true
)
