package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.NativeLoader
import io.github.solrelin.boks2d.math.Vec2

/**
 * Character movement solver that resolves movement against collision planes.
 */
object CharacterMover {

    @JvmStatic
    private external fun nativeSolvePlanes(
        dx: Float, dy: Float,
        planes: FloatArray, planeCount: Int,
        result: FloatArray,
    )

    @JvmStatic
    private external fun nativeClipVector(
        vx: Float, vy: Float,
        planes: FloatArray, planeCount: Int,
        result: FloatArray,
    )

    /**
     * Runs before the first call on this object, so the native library is loaded before any
     * external function is reached.
     */
    init {
        NativeLoader.ensureLoaded()
    }

    // Packs each plane as 6 floats: normal.x, normal.y, offset, pushLimit, push, clipVelocity (1/0).
    private fun serializePlanes(planes: List<CollisionPlane>): FloatArray {
        // Six floats per plane; this stride and field order must match what the native side reads.
        // An empty list gives a zero-length array with planeCount 0.
        val arr = FloatArray(planes.size * 6)
        for ((i, plane) in planes.withIndex()) {
            val b = i * 6
            arr[b] = plane.plane.normal.x
            arr[b + 1] = plane.plane.normal.y
            arr[b + 2] = plane.plane.offset
            arr[b + 3] = plane.pushLimit
            arr[b + 4] = plane.push
            // The array holds only floats, so the flag travels as 1f or 0f.
            arr[b + 5] = if (plane.clipVelocity) 1f else 0f
        }
        return arr
    }

    /**
     * Solves movement [targetDelta] against [planes], returning the clipped
     * movement and the resulting contact count.
     *
     * @param targetDelta  Desired movement displacement.
     * @param planes       Collision planes to resolve against.
     * @return PlaneSolverResult with the new delta and the contact count.
     */
    fun solvePlanes(
        targetDelta: Vec2,
        planes: List<CollisionPlane>,
    ): PlaneSolverResult {
        // Native code fills delta x, delta y and the contact count; the count comes back as a
        // float and is truncated below.
        val result = FloatArray(3)
        nativeSolvePlanes(
            targetDelta.x, targetDelta.y,
            serializePlanes(planes), planes.size,
            result,
        )
        return PlaneSolverResult(
            Vec2(result[0], result[1]),
            result[2].toInt(),
        )
    }

    /**
     * Clips a vector against a list of planes.
     *
     * @param vector  Vector to clip.
     * @param planes  Collision planes.
     * @return Clipped vector.
     */
    fun clipVector(vector: Vec2, planes: List<CollisionPlane>): Vec2 {
        val result = FloatArray(2)
        nativeClipVector(
            vector.x, vector.y,
            serializePlanes(planes), planes.size,
            result,
        )
        return Vec2(result[0], result[1])
    }
}
