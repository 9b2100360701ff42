package io.github.solrelin.boks2d.core

import io.github.solrelin.boks2d.NativeLoader
import io.github.solrelin.boks2d.math.Rot
import io.github.solrelin.boks2d.math.Vec2

/**
 * Accesses global Box2D settings such as version, length units, and performs global computations.
 * This class ensures that the native library is loaded before any operations are performed.
 */
object Box2D {
    /**
     * Runs once on first access to this object, so the native library is loaded before any native
     * method below is called.
     */
    init {
        NativeLoader.ensureLoaded()
    }

    /**
     * Gets the Box2D library version.
     *
     * @return Version information containing major, minor, and revision numbers
     */
    fun getVersion(): Version {
        // The native call fills three ints, which are read back in index order 0, 1, 2.
        val versionArray = IntArray(3)
        nativeGetVersion(versionArray)
        return Version(versionArray[0], versionArray[1], versionArray[2])
    }

    /**
     * Gets the length units per meter.
     *
     * @return The current length units per meter value
     */
    fun getLengthUnitsPerMeter(): Float = nativeGetLengthUnitsPerMeter()

    /**
     * Sets the length units per meter.
     *
     * @param lengthUnits The number of length units per meter
     */
    fun setLengthUnitsPerMeter(lengthUnits: Float) {
        // This changes a global setting shared by every caller of this object.
        nativeSetLengthUnitsPerMeter(lengthUnits)
    }

    /**
     * Computes the rotation between two unit vectors.
     *
     * @param v1 The first unit vector
     * @param v2 The second unit vector
     * @return The rotation that transforms v1 into v2
     */
    fun computeRotationBetweenUnitVectors(v1: Vec2, v2: Vec2): Rot {
        // Native code writes the rotation's two components here; they go to Rot in that order.
        val result = FloatArray(2)
        nativeComputeRotationBetweenUnitVectors(v1.x, v1.y, v2.x, v2.y, result)
        return Rot(result[0], result[1])
    }

    // Native methods
    @JvmStatic
    private external fun nativeGetVersion(result: IntArray)

    @JvmStatic
    private external fun nativeGetLengthUnitsPerMeter(): Float

    @JvmStatic
    private external fun nativeSetLengthUnitsPerMeter(lengthUnits: Float)

    @JvmStatic
    private external fun nativeComputeRotationBetweenUnitVectors(
        v1x: Float,
        v1y: Float,
        v2x: Float,
        v2y: Float,
        result: FloatArray,
    )
}
