package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.core.World

/**
 * Handle for a chain shape attached to a body.
 */
class Chain internal constructor(internal val handle: Long) {

    /** Check if this chain handle is valid. */
    val isValid: Boolean get() = nativeIsValid(handle)

    /** Get the world this chain belongs to. */
    val world: World get() = World.fromHandle(nativeGetWorld(handle))

    /** Get the number of child shapes in this chain. */
    val segmentCount: Int get() = nativeGetSegmentCount(handle)

    /** Get the segment shapes in this chain. */
    val segments: List<Shape> get() {
        // The count is read once so the array size and the native fill below use the same value
        // within this call.
        val count = segmentCount
        // An empty chain returns without a native call or an array allocation.
        if (count == 0) return emptyList()
        val handles = LongArray(count)
        // The native side fills the caller-sized array in place, so its length must match the
        // count read above.
        nativeGetSegments(handle, handles)
        // Each access builds new Shape wrappers around the same handles, so repeated reads return
        // distinct objects.
        return handles.map { Shape(it) }
    }

    /** Get the chain friction. */
    val friction: Float get() = nativeGetFriction(handle)

    /** Set the chain friction. */
    fun setFriction(friction: Float) = nativeSetFriction(handle, friction)

    /** Get the chain restitution. */
    val restitution: Float get() = nativeGetRestitution(handle)

    /** Set the chain restitution. */
    fun setRestitution(restitution: Float) = nativeSetRestitution(handle, restitution)

    /** Get the chain material ID. */
    val material: Int get() = nativeGetMaterial(handle)

    /** Set the chain material ID. */
    fun setMaterial(material: Int) = nativeSetMaterial(handle, material)

    /** Destroy this chain shape. Handle becomes invalid. */
    fun destroy() = nativeDestroy(handle)

    companion object {
        @JvmStatic private external fun nativeIsValid(handle: Long): Boolean
        // The world comes back as an Int and is resolved through World.fromHandle rather than
        // wrapped directly.
        @JvmStatic private external fun nativeGetWorld(handle: Long): Int
        @JvmStatic private external fun nativeGetSegmentCount(handle: Long): Int
        @JvmStatic private external fun nativeGetSegments(handle: Long, result: LongArray)
        @JvmStatic private external fun nativeGetFriction(handle: Long): Float
        @JvmStatic private external fun nativeSetFriction(handle: Long, friction: Float)
        @JvmStatic private external fun nativeGetRestitution(handle: Long): Float
        @JvmStatic private external fun nativeSetRestitution(handle: Long, restitution: Float)
        @JvmStatic private external fun nativeGetMaterial(handle: Long): Int
        @JvmStatic private external fun nativeSetMaterial(handle: Long, material: Int)
        @JvmStatic private external fun nativeDestroy(handle: Long)
    }
}
