/*
 * Wraps one native Box2D body, identified by a Long handle, as a Kotlin object whose properties
 * and methods each forward to a private JNI function in the companion object. Values come back
 * through small out-arrays that are unpacked into new Vec2, Rot, MassData or AABB objects. Setters
 * and shape factories flatten Kotlin values into primitive arguments for the native side. Shape,
 * joint and chain wrappers are built from the handles the native calls return, and contact data
 * comes back as parallel arrays that are handed to parseContactData.
 */
package io.github.solrelin.boks2d.core

import io.github.solrelin.boks2d.collision.AABB
import io.github.solrelin.boks2d.collision.ContactData
import io.github.solrelin.boks2d.flattenPoints
import io.github.solrelin.boks2d.joints.Joint
import io.github.solrelin.boks2d.math.Rot
import io.github.solrelin.boks2d.math.Transform
import io.github.solrelin.boks2d.math.Vec2
import io.github.solrelin.boks2d.parseContactData
import io.github.solrelin.boks2d.shapes.Capsule
import io.github.solrelin.boks2d.shapes.Chain
import io.github.solrelin.boks2d.shapes.ChainDef
import io.github.solrelin.boks2d.shapes.Circle
import io.github.solrelin.boks2d.shapes.Polygon
import io.github.solrelin.boks2d.shapes.Segment
import io.github.solrelin.boks2d.shapes.Shape
import io.github.solrelin.boks2d.shapes.ShapeDef

/**
 * A rigid body in a Box2D physics world. Each body can have one or more [Shape]s attached
 * via [createCircleShape], [createCapsuleShape], [createPolygonShape], or [createSegmentShape].
 * The body handles movement ([position], [rotation], [linearVelocity]), force application
 * ([applyForce], [applyTorque]) and dynamic properties ([mass], [inertia]).
 */
class Body internal constructor(internal val handle: Long) {
    /**
     * The enum ordinal is the integer exchanged with native code, so the order of BodyType entries
     * must match the native type codes; a code outside that range makes the getter throw
     * IndexOutOfBoundsException.
     */
    var type: BodyType
        get() = BodyType.entries[nativeGetType(handle)]
        set(value) = nativeSetType(handle, value.ordinal)

    /**
     * Only reports what the native side says about this handle; no other member here checks it
     * before calling native code.
     */
    val isValid: Boolean get() = nativeIsValid(handle)

    /**
     * Every read makes a native call and returns a new Vec2 built from a two-element out-array (x
     * then y), so the result is a snapshot that does not follow later movement.
     */
    val position: Vec2
        get() {
            val r = FloatArray(2)
            nativeGetPosition(handle, r)
            return Vec2(r[0], r[1])
        }

    /**
     * The two floats are passed to Rot in the order the native call writes them; this is a fresh
     * snapshot on every read.
     */
    val rotation: Rot
        get() {
            val r = FloatArray(2)
            nativeGetRotation(handle, r)
            return Rot(r[0], r[1])
        }

    /**
     * The getter makes two separate native reads, position then rotation. The setter sends x, y,
     * cos and sin in a single call.
     */
    var transform: Transform
        get() = Transform(position, rotation)
        set(value) = nativeSetTransform(handle, value.position.x, value.position.y, value.rotation.cos, value.rotation.sin)

    /**
     * Read directly from native code as a scalar, separately from rotation.
     */
    val angle: Float get() = nativeGetAngle(handle)

    /**
     * The getter returns a copy built from the out-array, so assigning this property is the only
     * way to change the velocity from here.
     */
    var linearVelocity: Vec2
        get() {
            val r = FloatArray(2)
            nativeGetLinearVelocity(handle, r)
            return Vec2(r[0], r[1])
        }
        set(value) = nativeSetLinearVelocity(handle, value.x, value.y)

    var angularVelocity: Float
        get() = nativeGetAngularVelocity(handle)
        set(value) = nativeSetAngularVelocity(handle, value)

    /**
     * Like the other apply methods, wake defaults to true and is forwarded unchanged; the force
     * and point are split into scalar components.
     */
    fun applyForce(force: Vec2, point: Vec2, wake: Boolean = true) =
        nativeApplyForce(handle, force.x, force.y, point.x, point.y, wake)

    fun applyForceToCenter(force: Vec2, wake: Boolean = true) =
        nativeApplyForceToCenter(handle, force.x, force.y, wake)

    /**
     * Takes the same arguments as applyForce, but the value is forwarded to the native impulse
     * call instead of the force call.
     */
    fun applyLinearImpulse(impulse: Vec2, point: Vec2, wake: Boolean = true) =
        nativeApplyLinearImpulse(handle, impulse.x, impulse.y, point.x, point.y, wake)

    fun applyLinearImpulseToCenter(impulse: Vec2, wake: Boolean = true) =
        nativeApplyLinearImpulseToCenter(handle, impulse.x, impulse.y, wake)

    /**
     * The torque is forwarded as one scalar along with the wake flag, which defaults to true.
     */
    fun applyTorque(torque: Float, wake: Boolean = true) =
        nativeApplyTorque(handle, torque, wake)

    fun applyAngularImpulse(impulse: Float, wake: Boolean = true) =
        nativeApplyAngularImpulse(handle, impulse, wake)

    /**
     * Read-only here; mass and inertia can only be changed through massData or
     * applyMassFromShapes.
     */
    val mass: Float get() = nativeGetMass(handle)
    val inertia: Float get() = nativeGetInertia(handle)
    /**
     * Center of mass in world coordinates; localCenterOfMass gives the same point in body
     * coordinates.
     */
    val worldCenter: Vec2
        get() {
            val r = FloatArray(2)
            nativeGetWorldCenter(handle, r)
            return Vec2(r[0], r[1])
        }
    val localCenterOfMass: Vec2
        get() {
            val r = FloatArray(2)
            nativeGetLocalCenterOfMass(handle, r)
            return Vec2(r[0], r[1])
        }

    /**
     * Each of these flag and tuning properties reads from native code and writes straight back to
     * it, with no caching on the Kotlin side.
     */
    var isAwake: Boolean
        get() = nativeIsAwake(handle)
        set(value) = nativeSetAwake(handle, value)

    var isEnabled: Boolean
        get() = nativeIsEnabled(handle)
        set(value) = nativeSetEnabled(handle, value)

    var gravityScale: Float
        get() = nativeGetGravityScale(handle)
        set(value) = nativeSetGravityScale(handle, value)

    var linearDamping: Float
        get() = nativeGetLinearDamping(handle)
        set(value) = nativeSetLinearDamping(handle, value)

    var angularDamping: Float
        get() = nativeGetAngularDamping(handle)
        set(value) = nativeSetAngularDamping(handle, value)

    /**
     * The setter forwards to nativeEnableSleep, which is named differently from the getter.
     */
    var isSleepEnabled: Boolean
        get() = nativeIsSleepEnabled(handle)
        set(value) = nativeEnableSleep(handle, value)

    var sleepThreshold: Float
        get() = nativeGetSleepThreshold(handle)
        set(value) = nativeSetSleepThreshold(handle, value)

    var isFixedRotation: Boolean
        get() = nativeIsFixedRotation(handle)
        set(value) = nativeSetFixedRotation(handle, value)

    var isBullet: Boolean
        get() = nativeIsBullet(handle)
        set(value) = nativeSetBullet(handle, value)

    /**
     * In Box2D terms, point conversions use the full transform, translation included. The vector
     * conversions below use rotation only, so a direction passed to getLocalPoint would come back
     * shifted by the body position.
     */
    fun getLocalPoint(worldPoint: Vec2): Vec2 {
        val r = FloatArray(2)
        nativeGetLocalPoint(handle, worldPoint.x, worldPoint.y, r)
        return Vec2(r[0], r[1])
    }

    fun getWorldPoint(localPoint: Vec2): Vec2 {
        val r = FloatArray(2)
        nativeGetWorldPoint(handle, localPoint.x, localPoint.y, r)
        return Vec2(r[0], r[1])
    }

    fun getLocalVector(worldVector: Vec2): Vec2 {
        val r = FloatArray(2)
        nativeGetLocalVector(handle, worldVector.x, worldVector.y, r)
        return Vec2(r[0], r[1])
    }

    fun getWorldVector(localVector: Vec2): Vec2 {
        val r = FloatArray(2)
        nativeGetWorldVector(handle, localVector.x, localVector.y, r)
        return Vec2(r[0], r[1])
    }

    /**
     * Only forwards the flag to native code; the flag does not change any state kept on the Kotlin
     * side.
     */
    fun enableContactEvents(enabled: Boolean) = nativeEnableContactEvents(handle, enabled)

    fun enableHitEvents(enabled: Boolean) = nativeEnableHitEvents(handle, enabled)

    /**
     * Sends the target pose as x, y, cos and sin together with timeStep in one native call, in the
     * same layout as the transform setter.
     */
    fun setTargetTransform(target: Transform, timeStep: Float) =
        nativeSetTargetTransform(handle, target.position.x, target.position.y, target.rotation.cos, target.rotation.sin, timeStep)

    /**
     * Takes a point in body coordinates; getWorldPointVelocity below takes a point in world
     * coordinates. Both return a fresh Vec2.
     */
    fun getLocalPointVelocity(localPoint: Vec2): Vec2 {
        val r = FloatArray(2)
        nativeGetLocalPointVelocity(handle, localPoint.x, localPoint.y, r)
        return Vec2(r[0], r[1])
    }

    fun getWorldPointVelocity(worldPoint: Vec2): Vec2 {
        val r = FloatArray(2)
        nativeGetWorldPointVelocity(handle, worldPoint.x, worldPoint.y, r)
        return Vec2(r[0], r[1])
    }

    /**
     * Uses a four-float layout of mass, center x, center y and rotational inertia. The setter
     * sends the same four values, so a value read and then assigned keeps its layout.
     */
    var massData: MassData
        get() {
            val r = FloatArray(4)
            nativeGetMassData(handle, r)
            return MassData(r[0], Vec2(r[1], r[2]), r[3])
        }
        set(value) {
            nativeSetMassData(handle, value.mass, value.center.x, value.center.y, value.rotationalInertia)
        }

    /**
     * Forwards to native code, which recomputes the body's mass from its attached shapes.
     */
    fun applyMassFromShapes() = nativeApplyMassFromShapes(handle)

    /**
     * Used by shapes to size its handle array before filling it.
     */
    val shapeCount: Int get() = nativeGetShapeCount(handle)

    /**
     * Reads the count first and then fills an array of that size. A count of zero returns early
     * without the second native call. Each access builds new Shape wrappers and a new list.
     */
    val shapes: List<Shape>
        get() {
            val count = shapeCount
            if (count == 0) return emptyList()
            val handles = LongArray(count)
            nativeGetShapes(handle, handles)
            return List(count) { Shape(handles[it]) }
        }

    /**
     * Used by joints to size its handle array before filling it.
     */
    val jointCount: Int get() = nativeGetJointCount(handle)

    /**
     * Follows the same count-then-fill pattern as shapes and wraps each handle in a new Joint.
     */
    val joints: List<Joint>
        get() {
            val count = jointCount
            if (count == 0) return emptyList()
            val handles = LongArray(count)
            nativeGetJoints(handle, handles)
            return List(count) { Joint(handles[it]) }
        }

    /**
     * Backed by nativeGetContactCapacity, so this is the number of slots that contactData
     * allocates, not necessarily the number of records it returns.
     */
    val contactCount: Int get() = nativeGetContactCapacity(handle)

    /** Returns parsed contact data for this body. */
    val contactData: List<ContactData>
        get() {
            // The capacity read here sizes the buffers below.
            val count = contactCount
            if (count == 0) return emptyList()
            // Each slot takes two shape handles and nine floats. For example, a capacity of 3
            // gives 6 longs and 27 floats.
            val shapeHandles = LongArray(count * 2)
            val floatData = FloatArray(count * 9)
            // The native call receives the capacity and returns how many records it actually
            // wrote.
            val actual = nativeGetContactData(handle, count, shapeHandles, floatData)
            // A zero return skips parsing even when the capacity was nonzero.
            if (actual == 0) return emptyList()
            // Passes actual rather than count, so parseContactData is told how many records the
            // native call wrote into the buffers.
            return parseContactData(actual, shapeHandles, floatData)
        }

    /**
     * Every ShapeDef field is passed positionally after the geometry. The argument order must
     * match nativeCreateCircleShape exactly, because the mostly Float and Boolean parameters would
     * not catch a swap at compile time.
     */
    fun createCircleShape(def: ShapeDef, circle: Circle): Shape {
        val h = nativeCreateCircleShape(
            handle, circle.center.x, circle.center.y, circle.radius,
            def.density, def.friction, def.restitution, def.rollingResistance, def.tangentSpeed,
            def.isSensor, def.filter.categoryBits.toLong(), def.filter.maskBits.toLong(), def.filter.groupIndex,
            def.enableSensorEvents, def.enableContactEvents, def.enableHitEvents, def.enablePreSolveEvents,
            def.invokeContactCreation, def.updateBodyMass
        )
        // Wraps the returned handle; nothing here checks the handle before wrapping it.
        return Shape(h)
    }

    /**
     * The geometry is two centers and a radius; the ShapeDef tail is passed in the same order as
     * for circles.
     */
    fun createCapsuleShape(def: ShapeDef, capsule: Capsule): Shape {
        val h = nativeCreateCapsuleShape(
            handle, capsule.center1.x, capsule.center1.y, capsule.center2.x, capsule.center2.y, capsule.radius,
            def.density, def.friction, def.restitution, def.rollingResistance, def.tangentSpeed,
            def.isSensor, def.filter.categoryBits.toLong(), def.filter.maskBits.toLong(), def.filter.groupIndex,
            def.enableSensorEvents, def.enableContactEvents, def.enableHitEvents, def.enablePreSolveEvents,
            def.invokeContactCreation, def.updateBodyMass
        )
        return Shape(h)
    }

    fun createPolygonShape(def: ShapeDef, polygon: Polygon): Shape {
        // The vertex count is passed separately as vertices.size, independent of the flattened
        // array's length.
        val flatVerts = flattenPoints(polygon.vertices)
        val h = nativeCreatePolygonShape(
            handle, flatVerts, polygon.vertices.size, polygon.radius,
            def.density, def.friction, def.restitution, def.rollingResistance, def.tangentSpeed,
            def.isSensor, def.filter.categoryBits.toLong(), def.filter.maskBits.toLong(), def.filter.groupIndex,
            def.enableSensorEvents, def.enableContactEvents, def.enableHitEvents, def.enablePreSolveEvents,
            def.invokeContactCreation, def.updateBodyMass
        )
        return Shape(h)
    }

    /**
     * A segment has no radius argument; only the two endpoints come before the shared ShapeDef
     * fields.
     */
    fun createSegmentShape(def: ShapeDef, segment: Segment): Shape {
        val h = nativeCreateSegmentShape(
            handle, segment.point1.x, segment.point1.y, segment.point2.x, segment.point2.y,
            def.density, def.friction, def.restitution, def.rollingResistance, def.tangentSpeed,
            def.isSensor, def.filter.categoryBits.toLong(), def.filter.maskBits.toLong(), def.filter.groupIndex,
            def.enableSensorEvents, def.enableContactEvents, def.enableHitEvents, def.enablePreSolveEvents,
            def.invokeContactCreation, def.updateBodyMass
        )
        return Shape(h)
    }

    /**
     * The four floats are the lower corner x, y followed by the upper corner x, y, as assembled
     * into AABB.
     */
    val aabb: AABB
        get() {
            val r = FloatArray(4)
            nativeGetAABB(handle, r)
            return AABB(Vec2(r[0], r[1]), Vec2(r[2], r[3]))
        }

    /**
     * Null is allowed in both directions and passed through to native code unchanged.
     */
    var name: String?
        get() = nativeGetName(handle)
        set(value) = nativeSetName(handle, value)

    /**
     * An opaque Long that is stored and returned by native code; this class never interprets it.
     */
    var userData: Long
        get() = nativeGetUserData(handle)
        set(value) = nativeSetUserData(handle, value)

    /**
     * The native side returns an Int world handle, unlike the Long body handle, and
     * World.fromHandle turns it into a World object.
     */
    val world: World get() = World.fromHandle(nativeGetWorld(handle))

    /** Creates a chain shape on this body. */
    fun createChain(def: ChainDef): Chain {
        // The point count is passed separately as points.size, as in createPolygonShape.
        val flatPoints = flattenPoints(def.points)
        // A null materials list produces a null matData array and a material count of 0 in the
        // native call.
        val mats = def.materials
        // Six floats per material; the two integer fields are passed as raw float bits.
        val matData: FloatArray? = mats?.let {
            FloatArray(it.size * 6).also { arr ->
                for (i in it.indices) {
                    // Material i occupies slots i*6 through i*6+5. For example, material 2 uses
                    // slots 12 to 17.
                    val m = it[i]
                    val base = i * 6
                    arr[base] = m.friction
                    arr[base + 1] = m.restitution
                    arr[base + 2] = m.rollingResistance
                    arr[base + 3] = m.tangentSpeed
                    // Float.fromBits keeps the integer's bit pattern instead of converting its
                    // numeric value, so the native side must reinterpret these two slots as
                    // integers.
                    arr[base + 4] = Float.fromBits(m.userMaterialId)
                    // customColor is converted with toInt before its bits are stored.
                    arr[base + 5] = Float.fromBits(m.customColor.toInt())
                }
            }
        }
        // Only the filter and sensor-event flag from ChainDef reach native code here; each
        // material's surface values travel in matData.
        val h = nativeCreateChain(
            handle, flatPoints, def.points.size, def.isLoop,
            matData, def.materials?.size ?: 0,
            def.filter.categoryBits.toLong(), def.filter.maskBits.toLong(), def.filter.groupIndex,
            def.enableSensorEvents
        )
        // Wraps the returned handle in a Chain in the same way that shape creation wraps shape
        // handles.
        return Chain(h)
    }

    companion object {
        @JvmStatic private external fun nativeGetType(handle: Long): Int
        @JvmStatic private external fun nativeSetType(handle: Long, type: Int)
        @JvmStatic private external fun nativeIsValid(handle: Long): Boolean
        /**
         * Like the other out-array getters, it expects the caller to supply an array big enough
         * for the values written.
         */
        @JvmStatic private external fun nativeGetPosition(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeGetRotation(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeGetAngle(handle: Long): Float
        @JvmStatic private external fun nativeSetTransform(handle: Long, posX: Float, posY: Float, rotCos: Float, rotSin: Float)
        @JvmStatic private external fun nativeGetLinearVelocity(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeSetLinearVelocity(handle: Long, x: Float, y: Float)
        @JvmStatic private external fun nativeGetAngularVelocity(handle: Long): Float
        @JvmStatic private external fun nativeSetAngularVelocity(handle: Long, omega: Float)
        @JvmStatic private external fun nativeApplyForce(handle: Long, fx: Float, fy: Float, px: Float, py: Float, wake: Boolean)
        @JvmStatic private external fun nativeApplyForceToCenter(handle: Long, fx: Float, fy: Float, wake: Boolean)
        @JvmStatic private external fun nativeApplyLinearImpulse(handle: Long, ix: Float, iy: Float, px: Float, py: Float, wake: Boolean)
        @JvmStatic private external fun nativeApplyLinearImpulseToCenter(handle: Long, ix: Float, iy: Float, wake: Boolean)
        @JvmStatic private external fun nativeApplyTorque(handle: Long, torque: Float, wake: Boolean)
        @JvmStatic private external fun nativeApplyAngularImpulse(handle: Long, impulse: Float, wake: Boolean)
        @JvmStatic private external fun nativeGetMass(handle: Long): Float
        @JvmStatic private external fun nativeGetInertia(handle: Long): Float
        @JvmStatic private external fun nativeGetWorldCenter(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeGetLocalCenterOfMass(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeIsAwake(handle: Long): Boolean
        @JvmStatic private external fun nativeSetAwake(handle: Long, awake: Boolean)
        @JvmStatic private external fun nativeIsEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeSetEnabled(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeGetGravityScale(handle: Long): Float
        @JvmStatic private external fun nativeSetGravityScale(handle: Long, scale: Float)
        @JvmStatic private external fun nativeGetLinearDamping(handle: Long): Float
        @JvmStatic private external fun nativeSetLinearDamping(handle: Long, damping: Float)
        @JvmStatic private external fun nativeGetAngularDamping(handle: Long): Float
        @JvmStatic private external fun nativeSetAngularDamping(handle: Long, damping: Float)
        @JvmStatic private external fun nativeIsSleepEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeEnableSleep(handle: Long, flag: Boolean)
        @JvmStatic private external fun nativeGetSleepThreshold(handle: Long): Float
        @JvmStatic private external fun nativeSetSleepThreshold(handle: Long, threshold: Float)
        @JvmStatic private external fun nativeIsFixedRotation(handle: Long): Boolean
        @JvmStatic private external fun nativeSetFixedRotation(handle: Long, flag: Boolean)
        @JvmStatic private external fun nativeIsBullet(handle: Long): Boolean
        @JvmStatic private external fun nativeSetBullet(handle: Long, flag: Boolean)
        @JvmStatic private external fun nativeGetLocalPoint(handle: Long, wx: Float, wy: Float, out: FloatArray)
        @JvmStatic private external fun nativeGetWorldPoint(handle: Long, lx: Float, ly: Float, out: FloatArray)
        @JvmStatic private external fun nativeGetLocalVector(handle: Long, wx: Float, wy: Float, out: FloatArray)
        @JvmStatic private external fun nativeGetWorldVector(handle: Long, lx: Float, ly: Float, out: FloatArray)
        @JvmStatic private external fun nativeGetShapeCount(handle: Long): Int
        @JvmStatic private external fun nativeGetShapes(handle: Long, out: LongArray)
        @JvmStatic private external fun nativeGetJointCount(handle: Long): Int
        @JvmStatic private external fun nativeGetJoints(handle: Long, out: LongArray)
        /**
         * Supplies contactCount. Its result sizes the buffers passed to nativeGetContactData,
         * which takes the same value back as its capacity.
         */
        @JvmStatic private external fun nativeGetContactCapacity(handle: Long): Int
        @JvmStatic private external fun nativeGetAABB(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeGetName(handle: Long): String?
        @JvmStatic private external fun nativeSetName(handle: Long, name: String?)
        @JvmStatic private external fun nativeGetUserData(handle: Long): Long
        @JvmStatic private external fun nativeSetUserData(handle: Long, userData: Long)
        /**
         * Returns an Int handle, which the world property converts through World.fromHandle.
         */
        @JvmStatic private external fun nativeGetWorld(handle: Long): Int

        // Native shape creation
        @JvmStatic private external fun nativeCreateCircleShape(
            bodyHandle: Long, centerX: Float, centerY: Float, radius: Float,
            density: Float, friction: Float, restitution: Float, rollingResistance: Float, tangentSpeed: Float,
            isSensor: Boolean, categoryBits: Long, maskBits: Long, groupIndex: Int,
            enableSensorEvents: Boolean, enableContactEvents: Boolean, enableHitEvents: Boolean,
            enablePreSolveEvents: Boolean, invokeContactCreation: Boolean, updateBodyMass: Boolean
        ): Long

        /**
         * This signature and the polygon, segment and circle ones share the same trailing
         * parameter list, mirrored field by field from ShapeDef in each create method above.
         */
        @JvmStatic private external fun nativeCreateCapsuleShape(
            bodyHandle: Long, center1X: Float, center1Y: Float, center2X: Float, center2Y: Float, radius: Float,
            density: Float, friction: Float, restitution: Float, rollingResistance: Float, tangentSpeed: Float,
            isSensor: Boolean, categoryBits: Long, maskBits: Long, groupIndex: Int,
            enableSensorEvents: Boolean, enableContactEvents: Boolean, enableHitEvents: Boolean,
            enablePreSolveEvents: Boolean, invokeContactCreation: Boolean, updateBodyMass: Boolean
        ): Long

        /**
         * vertices holds the flattened points, and count is the vertex count, not the array
         * length.
         */
        @JvmStatic private external fun nativeCreatePolygonShape(
            bodyHandle: Long, vertices: FloatArray, count: Int, radius: Float,
            density: Float, friction: Float, restitution: Float, rollingResistance: Float, tangentSpeed: Float,
            isSensor: Boolean, categoryBits: Long, maskBits: Long, groupIndex: Int,
            enableSensorEvents: Boolean, enableContactEvents: Boolean, enableHitEvents: Boolean,
            enablePreSolveEvents: Boolean, invokeContactCreation: Boolean, updateBodyMass: Boolean
        ): Long

        @JvmStatic private external fun nativeCreateSegmentShape(
            bodyHandle: Long, point1X: Float, point1Y: Float, point2X: Float, point2Y: Float,
            density: Float, friction: Float, restitution: Float, rollingResistance: Float, tangentSpeed: Float,
            isSensor: Boolean, categoryBits: Long, maskBits: Long, groupIndex: Int,
            enableSensorEvents: Boolean, enableContactEvents: Boolean, enableHitEvents: Boolean,
            enablePreSolveEvents: Boolean, invokeContactCreation: Boolean, updateBodyMass: Boolean
        ): Long

        // Events, target transform, point velocity and mass data
        @JvmStatic private external fun nativeEnableContactEvents(handle: Long, flag: Boolean)
        @JvmStatic private external fun nativeEnableHitEvents(handle: Long, flag: Boolean)
        /**
         * Takes the same pose layout as nativeSetTransform, plus the time step.
         */
        @JvmStatic private external fun nativeSetTargetTransform(handle: Long, posX: Float, posY: Float, rotCos: Float, rotSin: Float, timeStep: Float)
        @JvmStatic private external fun nativeGetLocalPointVelocity(handle: Long, lx: Float, ly: Float, out: FloatArray)
        @JvmStatic private external fun nativeGetWorldPointVelocity(handle: Long, wx: Float, wy: Float, out: FloatArray)
        /**
         * The caller supplies a four-float out-array, unpacked by massData as mass, center x,
         * center y and inertia.
         */
        @JvmStatic private external fun nativeGetMassData(handle: Long, out: FloatArray)
        @JvmStatic private external fun nativeSetMassData(handle: Long, mass: Float, centerX: Float, centerY: Float, rotationalInertia: Float)
        @JvmStatic private external fun nativeApplyMassFromShapes(handle: Long)

        // Chain native methods
        @JvmStatic private external fun nativeCreateChain(
            bodyHandle: Long, points: FloatArray, pointCount: Int, isLoop: Boolean,
            materials: FloatArray?, materialCount: Int,
            categoryBits: Long, maskBits: Long, groupIndex: Int, enableSensorEvents: Boolean
        ): Long

        // Contact data
        @JvmStatic private external fun nativeGetContactData(
            handle: Long, capacity: Int, shapeHandles: LongArray, floatData: FloatArray
        ): Int

    }
}
