/*
 * Holds an immutable 2D float vector. Each operator returns a new instance, and Rot and Transform
 * build their rotation and translation arithmetic on these operators.
 */
package io.github.solrelin.boks2d.math

import kotlin.math.sqrt

data class Vec2(val x: Float, val y: Float) {
    operator fun plus(other: Vec2): Vec2 {
        return Vec2(x + other.x, y + other.y)
    }

    operator fun minus(other: Vec2): Vec2 {
        return Vec2(x - other.x, y - other.y)
    }

    operator fun times(scalar: Float): Vec2 {
        return Vec2(x * scalar, y * scalar)
    }

    operator fun div(scalar: Float): Vec2 {
        return Vec2(x / scalar, y / scalar)
    }

    operator fun unaryMinus(): Vec2 {
        return Vec2(-x, -y)
    }

    fun length(): Float {
        return sqrt(x * x + y * y)
    }

    fun lengthSquared(): Float {
        return x * x + y * y
    }

    fun normalized(): Vec2 {
        val l = length()

        // Lengths at or below the float epsilon 2^-23 return Zero instead of dividing. This keeps
        // tiny vectors from producing huge components.
        if (l > Math.ulp(1f)) {
            return this / l
        } else {
            return Zero
        }
    }

    fun dot(other: Vec2): Float {
        return x * other.x + y * other.y
    }

    /** Returns the z-component of the 3D cross product. */
    fun cross(other: Vec2): Float {
        // The result is positive when other lies counterclockwise from this; for example, (1, 0)
        // crossed with (0, 1) gives 1.
        return x * other.y - y * other.x
    }

    companion object {
        val Zero = Vec2(0f, 0f)
    }
}
