/*
 * Stores a rigid transform as a position and a rotation. Points are rotated first and then
 * translated, and the inverse undoes these steps in reverse order.
 */
package io.github.solrelin.boks2d.math

data class Transform(
    val position: Vec2,
    val rotation: Rot
) {
    fun transformPoint(point: Vec2): Vec2 {
        return position + rotation.rotateVector(point)
    }

    fun inverseTransformPoint(point: Vec2): Vec2 {
        return rotation.inverseRotateVector(point - position)
    }

    /**
     * Applies the other transform first: for (p1, r1) * (p2, r2), a point x maps to p1 + r1(p2 +
     * r2 x).
     */
    operator fun times(other: Transform): Transform {
        return Transform(
            position + rotation.rotateVector(other.position),
            rotation * other.rotation
        )
    }

    companion object {
        val Identity: Transform = Transform(Vec2.Zero, Rot.Identity)
    }
}
