/*
 * Stores a 2D plane, that is a line, as a normal vector plus a scalar offset.
 */
package io.github.solrelin.boks2d.math

data class Plane(
    val normal: Vec2,
    val offset: Float
)
