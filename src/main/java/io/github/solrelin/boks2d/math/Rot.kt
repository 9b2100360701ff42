/*
 * Stores a 2D rotation as cosine and sine, so composing rotations and rotating vectors need only
 * multiplies and adds.
 */
package io.github.solrelin.boks2d.math

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

data class Rot(
    val cos: Float,
    val sin: Float
) {
    val angle: Float
        get() = atan2(sin, cos)

    /**
     * Uses the angle-addition formulas, so the result rotates by this angle plus the other's
     * angle.
     */
    operator fun times(other: Rot): Rot {
        return Rot(
            cos * other.cos - sin * other.sin,
            sin * other.cos + cos * other.sin
        )
    }

    /**
     * Negating sin inverts the rotation only when cos² + sin² = 1; for example, (0, 1) becomes (0,
     * -1).
     */
    fun inverse(): Rot {
        return Rot(cos, -sin)
    }

    fun rotateVector(v: Vec2): Vec2 {
        return Vec2(
            cos * v.x - sin * v.y,
            sin * v.x + cos * v.y
        )
    }

    /**
     * Applies the transposed matrix, which matches inverse().rotateVector(v) for a unit rotation.
     */
    fun inverseRotateVector(v: Vec2): Vec2 {
        return Vec2(
            cos * v.x + sin * v.y,
            -sin * v.x + cos * v.y
        )
    }

    companion object {
        val Identity: Rot = Rot(1f, 0f)

        fun fromAngle(angle: Float): Rot {
            return Rot(cos(angle), sin(angle))
        }
    }
}
