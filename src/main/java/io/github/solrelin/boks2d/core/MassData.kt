/*
 * Immutable value holding mass, center and rotational inertia, with no defaults, so all three are
 * required.
 */
package io.github.solrelin.boks2d.core

import io.github.solrelin.boks2d.math.Vec2

public data class MassData(
    val mass: Float,
    val center: Vec2,
    val rotationalInertia: Float,
)
