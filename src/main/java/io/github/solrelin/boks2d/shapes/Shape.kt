package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.flattenPoints
import io.github.solrelin.boks2d.parseContactData
import io.github.solrelin.boks2d.collision.AABB
import io.github.solrelin.boks2d.collision.CastOutput
import io.github.solrelin.boks2d.collision.ContactData
import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.core.MassData
import io.github.solrelin.boks2d.core.World
import io.github.solrelin.boks2d.math.Vec2

/**
 * Opaque handle to a physics shape.
 *
 * Provides read/write access to shape geometry, material properties, filtering,
 * and collision query capabilities.
 */
public class Shape internal constructor(internal val handle: Long) {
    /** Whether this shape handle is still valid. */
    public val isValid: Boolean
        get() = nativeIsValid(handle)

    /** The shape type. */
    public val type: ShapeType
        get() = when (val shapeType = nativeGetType(handle)) {
            // Native type codes map by position: 0 circle, 1 capsule, 2 segment, 3 polygon, 4 chain
            // segment. Any other code throws IllegalStateException from error(), so a new native
            // type needs a branch here.
            0 -> ShapeType.Circle
            1 -> ShapeType.Capsule
            2 -> ShapeType.Segment
            3 -> ShapeType.Polygon
            4 -> ShapeType.ChainSegment
            else -> error("Unknown shape type: $shapeType")
        }

    /** The parent body of this shape. */
    public val body: Body
        get() = Body(nativeGetBody(handle))

    /** Whether this shape is a sensor. */
    public val isSensor: Boolean
        get() = nativeIsSensor(handle)

    /**
     * Set the kg/m^2 mass density of this shape.
     *
     * @param density the mass density of this shape.
     * @param updateBodyMass whether to update the parent body's mass.
     */
    public fun setDensity(density: Float, updateBodyMass: Boolean = true) {
        // The density property setter goes through here with the default, so assigning density
        // always updates the parent body's mass. Call setDensity(v, false) to defer that.
        nativeSetDensity(handle, density,updateBodyMass)
    }

    /** The kg/m^2 mass density of this shape. */
    public var density: Float
        get() = nativeGetDensity(handle)
        set(value) = setDensity(value)

    /** Coulomb friction. */
    public var friction: Float
        get() = nativeGetFriction(handle)
        set(value) { nativeSetFriction(handle, value) }

    /** Bounciness. */
    public var restitution: Float
        get() = nativeGetRestitution(handle)
        set(value) { nativeSetRestitution(handle, value) }

    /** The material id bound to this shape. */
    public var material: Int
        get() = nativeGetMaterial(handle)
        set(value) { nativeSetMaterial(handle, value) }

    /** The surface material for this shape. */
    public var surfaceMaterial: SurfaceMaterial
        get() {
            // Six floats in order: friction, restitution, rolling resistance, tangent speed, user
            // material id, custom color. The id travels as a float, so it converts exactly only
            // for magnitudes up to 2^24 (16,777,216).
            val data = FloatArray(6)
            nativeGetSurfaceMaterial(handle, data)
            return SurfaceMaterial(
                friction = data[0],
                restitution = data[1],
                rollingResistance = data[2],
                tangentSpeed = data[3],
                userMaterialId = data[4].toInt(),
                customColor = data[5].toRawBits().toUInt(),
            )
        }
        set(value) {
            // customColor crosses as the raw bits of a Float, not a numeric value. UInt 0xFF00FF00
            // goes to Int -16711936 and then to a Float with the same 32 bits, and the getter's
            // toRawBits reverses this.
            nativeSetSurfaceMaterial(
                handle,
                value.friction,
                value.restitution,
                value.rollingResistance,
                value.tangentSpeed,
                value.userMaterialId,
                Float.fromBits(value.customColor.toInt())
            )
        }

    /** The shape filter. */
    public var filter: Filter
        get() {
            // Three longs in order: category bits, mask bits, group index. The ULong masks are
            // reinterpreted as Long with all 64 bits kept, so 0xFFFFFFFFFFFFFFFF crosses as -1L
            // and reads back unchanged.
            val data = LongArray(3)
            nativeGetFilter(handle, data)
            return Filter(data[0].toULong(), data[1].toULong(), data[2].toInt())
        }
        set(value) {
            nativeSetFilter(handle, value.categoryBits.toLong(), value.maskBits.toLong(), value.groupIndex)
        }

    /** Whether this shape contains [point]. */
    public fun testPoint(point: Vec2): Boolean =
        nativeTestPoint(handle, point.x, point.y)

    /** The axis aligned bounding box enclosing this shape. */
    public val aabb: AABB
        get() {
            // Four floats: the first x,y pair becomes the first AABB corner and the second pair
            // becomes the other.
            val data = FloatArray(4)
            nativeGetAABB(handle, data)
            return AABB(Vec2(data[0], data[1]), Vec2(data[2], data[3]))
        }

    /** Compute the mass data for this shape. */
    public val massData: MassData
        get() {
            // Four floats: element 0, then elements 1 and 2 as the center point, then element 3.
            val data = FloatArray(4)
            nativeGetMassData(handle, data)
            return MassData(data[0], Vec2(data[1], data[2]), data[3])
        }

    /**
     * @param updateBodyMass whether to update the parent body's mass.
     */
    public fun destroy(updateBodyMass: Boolean = true) = nativeDestroyShape(handle, updateBodyMass)

    /** Enable sensor events on this shape. */
    public fun enableSensorEvents(enabled: Boolean) =
        nativeEnableSensorEvents(handle, enabled)

    public val areSensorEventsEnabled: Boolean
        get() = nativeAreSensorEventsEnabled(handle)

    public fun enableContactEvents(enabled: Boolean) =
        nativeEnableContactEvents(handle, enabled)

    public val areContactEventsEnabled: Boolean
        get() = nativeAreContactEventsEnabled(handle)

    public fun enableHitEvents(enabled: Boolean) =
        nativeEnableHitEvents(handle, enabled)

    public val areHitEventsEnabled: Boolean
        get() = nativeAreHitEventsEnabled(handle)

    /** Enable pre-solve events on this shape. */
    public fun enablePreSolveEvents(enabled: Boolean) =
        nativeEnablePreSolveEvents(handle, enabled)

    public val arePreSolveEventsEnabled: Boolean
        get() = nativeArePreSolveEventsEnabled(handle)

    /** Get the circle geometry. */
    public fun getCircle(): Circle {
        // Three floats: center x,y, then radius.
        val data = FloatArray(3)
        nativeGetCircle(handle, data)
        return Circle(Vec2(data[0], data[1]), data[2])
    }

    /** Set the circle geometry. */
    public fun setCircle(circle: Circle) =
        nativeSetCircle(handle, circle.center.x, circle.center.y, circle.radius)

    /** Get the capsule geometry. */
    public fun getCapsule(): Capsule {
        // Five floats: center1 x,y, center2 x,y, then radius.
        val data = FloatArray(5)
        nativeGetCapsule(handle, data)
        return Capsule(Vec2(data[0], data[1]), Vec2(data[2], data[3]), data[4])
    }

    /** Set the capsule geometry. */
    public fun setCapsule(capsule: Capsule) =
        nativeSetCapsule(handle, capsule.center1.x, capsule.center1.y, capsule.center2.x, capsule.center2.y, capsule.radius)

    /** Get the polygon geometry. */
    public fun getPolygon(): Polygon {
        // 16 floats hold at most 8 x,y vertex pairs. The count comes back as a float in info[1],
        // and only that many pairs are read. A count above 8 would index past the buffer.
        val vertexData = FloatArray(16)
        val info = FloatArray(2) // [radius, count]
        nativeGetPolygon(handle, vertexData, info)
        val count = info[1].toInt()
        val radius = info[0]
        val vertices = (0 until count).map { i ->
            Vec2(vertexData[i * 2], vertexData[i * 2 + 1])
        }
        return Polygon(vertices, radius)
    }

    /** Set the polygon geometry. */
    public fun setPolygon(polygon: Polygon) {
        // Vertices are flattened to x,y pairs. The count is passed separately, so the native side
        // reads vertices.size pairs from the flat array.
        val vertexData = flattenPoints(polygon.vertices)
        nativeSetPolygon(handle, vertexData, polygon.vertices.size, polygon.radius)
    }

    /** Get the segment geometry. */
    public fun getSegment(): Segment {
        // Four floats: point1 x,y, then point2 x,y.
        val data = FloatArray(4)
        nativeGetSegment(handle, data)
        return Segment(Vec2(data[0], data[1]), Vec2(data[2], data[3]))
    }

    /** Set the segment geometry. */
    public fun setSegment(segment: Segment) =
        nativeSetSegment(handle, segment.point1.x, segment.point1.y, segment.point2.x, segment.point2.y)

    /**
     * Get the chain segment geometry.
     *
     * @return the chain segment data.
     */
    public fun getChainSegment(): ChainSegment {
        // Nine floats: ghost1 x,y, segment point1 x,y, point2 x,y, ghost2 x,y, then the chain id
        // carried as a float.
        val data = FloatArray(9)
        nativeGetChainSegment(handle, data)
        return ChainSegment(
            ghost1 = Vec2(data[0], data[1]),
            segment = Segment(Vec2(data[2], data[3]), Vec2(data[4], data[5])),
            ghost2 = Vec2(data[6], data[7]),
            chainId = data[8].toInt(),
        )
    }

    /**
     * If this shape is attached to a chain, return the parent chain.
     *
     * @return the parent chain, or `null` if the shape is not part of a chain.
     */
    public fun getParentChain(): Chain? {
        // A handle of 0 is the native sentinel for "no parent chain".
        val chainHandle = nativeGetParentChain(handle)
        return if (chainHandle != 0L) Chain(chainHandle) else null
    }

    /**
     * Ray cast against this shape.
     *
     * @param origin the start point of the ray
     * @param translation the translation of the ray
     * @return the ray cast output
     */
    public fun rayCast(origin: Vec2, translation: Vec2): CastOutput {
        // Results are split by type. Five floats hold normal x,y, point x,y and fraction. Two ints
        // hold the iteration count and a hit flag, where any nonzero value means a hit.
        val floatResult = FloatArray(5)
        val intResult = IntArray(2)
        nativeRayCast(handle, origin.x, origin.y, translation.x, translation.y, floatResult, intResult)
        return CastOutput(
            normal = Vec2(floatResult[0], floatResult[1]),
            point = Vec2(floatResult[2], floatResult[3]),
            fraction = floatResult[4],
            iterations = intResult[0],
            hit = intResult[1] != 0,
        )
    }

    /**
     * Get the closest point on the shape to a target point.
     */
    public fun getClosestPoint(target: Vec2): Vec2 {
        val result = FloatArray(2)
        nativeGetClosestPoint(handle, target.x, target.y, result)
        return Vec2(result[0], result[1])
    }

    /** Get the maximum capacity required for retrieving all the touching contacts on a shape. */
    public fun getContactCount(): Int = nativeGetContactCapacity(handle)

    /**
     * Get the touching contact data for a shape.
     */
    public fun getContactData(): List<ContactData> {
        // The capacity is queried first and sizes both buffers: 2 shape ids and 9 floats per
        // contact. With a capacity of 3, that is 6 longs and 27 floats. A zero capacity returns
        // before any native call.
        val arraySize = getContactCount()
        if (arraySize == 0) return emptyList()
        val shapeIds = LongArray(arraySize * 2)
        val data = FloatArray(arraySize * 9) // 9 floats per contact
        val count = nativeGetShapeContactData(handle, arraySize, shapeIds, data)
        // The native call reports how many contacts it actually wrote, which can be fewer than the
        // capacity. Only that many are parsed.
        if (count == 0) return emptyList()
        return parseContactData(count, shapeIds, data)
    }

    /** Get the maximum capacity required for retrieving all the shapes overlapping this sensor shape. */
    public fun getSensorCount(): Int = nativeGetSensorCapacity(handle)

    /** Get the shapes overlapping this sensor shape. */
    public fun getSensorOverlaps(): List<Shape> {
        // One handle slot per potential overlap. Only the first resultCount entries are filled and
        // wrapped.
        val arraySize = getSensorCount()
        if (arraySize == 0) return emptyList()
        val backingData = LongArray(arraySize)
        val resultCount = nativeGetSensorOverlaps(handle, arraySize, backingData)
        if (resultCount == 0) return emptyList()
        // Each result wraps a raw native handle. The wrapper holds no ownership, so isValid can
        // turn false after the shape is destroyed.
        return (0 until resultCount).map { i -> Shape(backingData[i]) }
    }

    /** Get the world the shape resides in. */
    public fun getWorld(): World = World.fromHandle(nativeGetWorld(handle))

    /** User data. */
    public var userData: Long
        get() = nativeGetUserData(handle)
        set(value) { nativeSetUserData(handle, value) }

    private companion object {
        @JvmStatic private external fun nativeIsValid(handle: Long): Boolean
        @JvmStatic private external fun nativeGetType(handle: Long): Int
        @JvmStatic private external fun nativeGetBody(handle: Long): Long
        @JvmStatic private external fun nativeIsSensor(handle: Long): Boolean
        @JvmStatic private external fun nativeGetDensity(handle: Long): Float
        @JvmStatic private external fun nativeSetDensity(handle: Long, density: Float, updateBodyMass: Boolean)
        @JvmStatic private external fun nativeGetFriction(handle: Long): Float
        @JvmStatic private external fun nativeSetFriction(handle: Long, friction: Float)
        @JvmStatic private external fun nativeGetRestitution(handle: Long): Float
        @JvmStatic private external fun nativeSetRestitution(handle: Long, restitution: Float)
        @JvmStatic private external fun nativeGetMaterial(handle: Long): Int
        @JvmStatic private external fun nativeSetMaterial(handle: Long, material: Int)
        @JvmStatic private external fun nativeGetSurfaceMaterial(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeSetSurfaceMaterial(handle: Long, friction: Float, restitution: Float, rollingResistance: Float, tangentSpeed: Float, userMaterialId: Int, customColor: Float)
        @JvmStatic private external fun nativeGetFilter(handle: Long, out: LongArray)
        @JvmStatic private external fun nativeSetFilter(handle: Long, categoryBits: Long, maskBits: Long, groupIndex: Int)
        @JvmStatic private external fun nativeEnableSensorEvents(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeAreSensorEventsEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeEnableContactEvents(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeAreContactEventsEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeEnablePreSolveEvents(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeArePreSolveEventsEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeEnableHitEvents(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeAreHitEventsEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeTestPoint(handle: Long, x: Float, y: Float): Boolean
        @JvmStatic private external fun nativeRayCast(handle: Long, originX: Float, originY: Float, translationX: Float, translationY: Float, out: FloatArray, outInt: IntArray)
        @JvmStatic private external fun nativeGetPolygon(handle: Long, vertexData: FloatArray, info: FloatArray)
        @JvmStatic private external fun nativeSetPolygon(handle: Long, vertices: FloatArray, count: Int, radius: Float)
        @JvmStatic private external fun nativeGetCircle(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeSetCircle(handle: Long, centerX: Float, centerY: Float, radius: Float)
        @JvmStatic private external fun nativeGetCapsule(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeSetCapsule(handle: Long, center1X: Float, center1Y: Float, center2X: Float, center2Y: Float, radius: Float)
        @JvmStatic private external fun nativeGetSegment(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeSetSegment(handle: Long, point1X: Float, point1Y: Float, point2X: Float, point2Y: Float)
        @JvmStatic private external fun nativeGetChainSegment(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeGetParentChain(handle: Long): Long
        @JvmStatic private external fun nativeGetClosestPoint(handle: Long, targetX: Float, targetY: Float, out: FloatArray)
        @JvmStatic private external fun nativeGetContactCapacity(handle: Long): Int
        @JvmStatic private external fun nativeGetShapeContactData(handle: Long, capacity: Int, shapeIds: LongArray, data: FloatArray): Int
        @JvmStatic private external fun nativeGetSensorCapacity(handle: Long): Int
        @JvmStatic private external fun nativeGetSensorOverlaps(handle: Long, capacity: Int, backingData: LongArray): Int
        /**
         * This returns an Int, unlike the Long handles used elsewhere, and the value goes straight
         * to World.fromHandle.
         */
        @JvmStatic private external fun nativeGetWorld(handle: Long): Int
        @JvmStatic private external fun nativeGetAABB(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeGetMassData(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeGetUserData(handle: Long): Long
        @JvmStatic private external fun nativeSetUserData(handle: Long, userData: Long)
        @JvmStatic private external fun nativeDestroyShape(handle: Long, updateBodyMass: Boolean)
    }
}
