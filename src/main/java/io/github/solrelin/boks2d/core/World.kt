/*
 * Wraps a native physics world that is identified by an Int handle, and exposes its simulation,
 * queries, events, settings and body and joint creation as Kotlin members. Each member turns
 * Kotlin value objects (vectors, defs, filters, capsules) into primitive arguments and forwards
 * them to a private external function in the companion. Results come back either as return values
 * or in arrays that the Kotlin side allocates and native code fills, and Kotlin then unpacks them
 * into result and event objects. Bodies, shapes and joints cross the boundary as Long handles and
 * are wrapped in new Body, Shape or Joint objects. The companion's preset slot lets fromHandle
 * wrap an existing native world by setting that slot just before construction.
 */
package io.github.solrelin.boks2d.core

import io.github.solrelin.boks2d.NativeLoader
import io.github.solrelin.boks2d.collision.AABB
import io.github.solrelin.boks2d.collision.ContactBeginTouchEvent
import io.github.solrelin.boks2d.collision.ContactEndTouchEvent
import io.github.solrelin.boks2d.collision.ContactEvents
import io.github.solrelin.boks2d.collision.ContactHitEvent
import io.github.solrelin.boks2d.collision.PlaneResult
import io.github.solrelin.boks2d.collision.QueryFilter
import io.github.solrelin.boks2d.collision.RayResult
import io.github.solrelin.boks2d.collision.SensorBeginTouchEvent
import io.github.solrelin.boks2d.collision.SensorEndTouchEvent
import io.github.solrelin.boks2d.collision.SensorEvents
import io.github.solrelin.boks2d.collision.ShapeProxy
import io.github.solrelin.boks2d.collision.TreeStats
import io.github.solrelin.boks2d.flattenPoints
import io.github.solrelin.boks2d.joints.DistanceJointDef
import io.github.solrelin.boks2d.joints.FilterJointDef
import io.github.solrelin.boks2d.joints.Joint
import io.github.solrelin.boks2d.joints.MotorJointDef
import io.github.solrelin.boks2d.joints.MouseJointDef
import io.github.solrelin.boks2d.joints.PrismaticJointDef
import io.github.solrelin.boks2d.joints.RevoluteJointDef
import io.github.solrelin.boks2d.joints.WeldJointDef
import io.github.solrelin.boks2d.joints.WheelJointDef
import io.github.solrelin.boks2d.math.Rot
import io.github.solrelin.boks2d.math.Transform
import io.github.solrelin.boks2d.math.Vec2
import io.github.solrelin.boks2d.shapes.Capsule
import io.github.solrelin.boks2d.shapes.Shape

/**
 * Holds no Kotlin-side simulation state beyond the handle, so every property read or write goes
 * straight to the native world.
 */
class World(def: WorldDef) {

    /**
     * Passed first to every world-level native call, while bodies and joints are addressed by
     * their own Long handles. It is fixed at construction and is not cleared by destroy.
     */
    internal val handle: Int

    init {
        // Must run before nativeCreate, because the external functions cannot be called until the
        // native library is loaded. When preset is used, the def argument is ignored entirely, and
        // also resets preset to null so a later plain constructor call creates a fresh native
        // world.
        NativeLoader.ensureLoaded()
        // A handle preset by fromHandle wraps an existing native world instead of creating one
        handle = preset?.also { preset = null }
            ?: nativeCreate(def.gravity.x, def.gravity.y, def.restitutionThreshold, def.hitEventThreshold, def.contactHertz, def.contactDampingRatio, def.maxContactPushSpeed, def.maximumLinearSpeed, def.enableSleep, def.enableContinuous)
    }

    /**
     * Passes the time step and sub-step count straight to native code, with no checks on the
     * Kotlin side. Callers that omit the count get 4.
     */
    fun step(timeStep: Float, subStepCount: Int = 4) {
        nativeStep(handle, timeStep, subStepCount)
    }

    /**
     * Rotation is passed as its cos and sin pair rather than as an angle. Body type is passed as
     * its enum ordinal, so reordering the BodyType entries would change the integer the native
     * side receives.
     */
    fun createBody(def: BodyDef): Body {
        val h = nativeCreateBody(
            handle, def.type.ordinal,
            def.position.x, def.position.y,
            def.rotation.cos, def.rotation.sin,
            def.linearVelocity.x, def.linearVelocity.y,
            def.angularVelocity,
            def.linearDamping, def.angularDamping,
            def.gravityScale, def.sleepThreshold,
            def.allowSleep, def.isAwake, def.fixedRotation,
            def.isBullet, def.isEnabled, def.allowFastRotation,
        )
        // Builds a new wrapper around the returned Long each time with no caching, so two calls
        // never return the same Body object.
        return Body(h)
    }

    /**
     * Uses only the body's own handle; the Body wrapper still exists afterwards and holds the same
     * handle value.
     */
    fun destroyBody(body: Body) = nativeDestroyBody(body.handle)

    /**
     * The proxy's points are flattened into a FloatArray, and the point count is passed separately
     * as proxy.points.size, so both must describe the same points. The typed callback is passed to
     * native code as Any, so its shape (four arguments, Float result) is not checked by the
     * compiler at that boundary.
     */
    fun castShape(proxy: ShapeProxy, translation: Vec2,
                  filter: QueryFilter = QueryFilter.default,
                  callback: (shape: Shape, point: Vec2, normal: Vec2, fraction: Float) -> Float): TreeStats {
        val flat = flattenPoints(proxy.points)
        // Native code fills this two-element array, which is then returned as TreeStats built from
        // index 0 then index 1. castRay, overlapShape and overlapAABB use the same out-array
        // pattern.
        val stats = IntArray(2)
        nativeCastShape(handle, flat, proxy.points.size, proxy.radius,
                        translation.x, translation.y,
                        filter.categoryBits.toLong(), filter.maskBits.toLong(), callback, stats)
        return TreeStats(stats[0], stats[1])
    }

    /**
     * Same flattening and stats path as castShape, without a translation; the callback returns
     * Boolean instead of Float.
     */
    fun overlapShape(proxy: ShapeProxy,
                     filter: QueryFilter = QueryFilter.default,
                     callback: (shape: Shape) -> Boolean): TreeStats {
        val flat = flattenPoints(proxy.points)
        val stats = IntArray(2)
        nativeOverlapShape(handle, flat, proxy.points.size, proxy.radius,
                           filter.categoryBits.toLong(), filter.maskBits.toLong(), callback, stats)
        return TreeStats(stats[0], stats[1])
    }

    /**
     * The handle field is left as it was, so isValid is the member this class offers for checking
     * the world after this call.
     */
    fun destroy() = nativeDestroy(handle)

    /**
     * Same as castShape except that a ray origin and translation replace the shape proxy and
     * flattened points.
     */
    fun castRay(origin: Vec2, translation: Vec2,
                filter: QueryFilter = QueryFilter.default,
                callback: (shape: Shape, point: Vec2, normal: Vec2, fraction: Float) -> Float): TreeStats {
        val stats = IntArray(2)
        nativeCastRay(handle, origin.x, origin.y, translation.x, translation.y,
                      filter.categoryBits.toLong(), filter.maskBits.toLong(), callback, stats)
        return TreeStats(stats[0], stats[1])
    }

    fun castRayClosest(
        origin: Vec2,
        translation: Vec2,
        filter: QueryFilter = QueryFilter.default,
    ): RayResult {
        // Slots 0–1 receive the point, 2–3 the normal and 4 the fraction. In the long array, slot
        // 0 is the hit flag and slot 1 is the shape handle.
        val floats = FloatArray(5)
        val longs = LongArray(2)
        nativeCastRayClosest(handle, origin.x, origin.y, translation.x, translation.y,
                             filter.categoryBits.toLong(), filter.maskBits.toLong(), floats, longs)
        // Any nonzero value in slot 0 counts as a hit, and a Shape is built only in that case.
        // Point, normal and fraction are built either way, so on a miss they hold whatever native
        // code wrote, or the zeros the arrays started with.
        val hit = longs[0] != 0L
        return RayResult(
            hit = hit,
            shape = if (hit) Shape(longs[1]) else null,
            point = Vec2(floats[0], floats[1]),
            normal = Vec2(floats[2], floats[3]),
            fraction = floats[4],
        )
    }

    /**
     * The capsule crosses as its two centres and radius, and the Float result from native code is
     * returned unchanged.
     */
    fun castMover(
        mover: Capsule,
        translation: Vec2,
        filter: QueryFilter = QueryFilter.default,
    ): Float = nativeCastMover(handle,
        mover.center1.x, mover.center1.y,
        mover.center2.x, mover.center2.y,
        mover.radius,
        translation.x, translation.y,
        filter.categoryBits.toLong(), filter.maskBits.toLong())

    /**
     * Same capsule flattening as castMover, but there is no translation and no result. Each
     * reported Shape and PlaneResult pair goes to the callback, which is passed as Any.
     */
    fun collideMover(
        mover: Capsule,
        filter: QueryFilter = QueryFilter.default,
        callback: (Shape, PlaneResult) -> Boolean,
    ) {
        nativeCollideMover(handle,
            mover.center1.x, mover.center1.y,
            mover.center2.x, mover.center2.y,
            mover.radius,
            filter.categoryBits.toLong(), filter.maskBits.toLong(),
            callback)
    }

    /**
     * Like destroyBody, this uses the joint's Long handle rather than the world handle.
     */
    fun destroyJoint(joint: Joint) = nativeDestroyJoint(joint.handle)

    /**
     * The three values are only written here; World has no matching getters for them.
     */
    fun setContactTuning(hertz: Float, dampingRatio: Float, pushSpeed: Float) =
        nativeSetContactTuning(handle, hertz, dampingRatio, pushSpeed)

    /**
     * Each access calls native code directly with no Kotlin-side cache, so a read after a write
     * returns whatever the native world stores. The same holds for the other read/write properties
     * below.
     */
    var isSleepingEnabled: Boolean
        get() = nativeIsSleepingEnabled(handle)
        set(v) = nativeEnableSleeping(handle, v)

    var isContinuousEnabled: Boolean
        get() = nativeIsContinuousEnabled(handle)
        set(v) = nativeEnableContinuous(handle, v)

    val isValid: Boolean get() = nativeIsValid(handle)

    /**
     * Takes two native calls: one for the count, then one to fill arrays sized from that count.
     * The array sizes must match what native code writes, 5 floats and 1 handle per event. For
     * example, a count of 3 gives 15 floats, and event 2 reads floats 10–14 and handles[2].
     */
    val bodyEvents: BodyEvents
        get() {
            val count = nativeGetBodyMoveEventCount(handle)
            // Skips the data call and both allocations when nothing moved, and returns a new empty
            // BodyEvents.
            if (count == 0) return BodyEvents(emptyList())
            // Each move event is 5 floats (posX, posY, cos, sin, fellAsleep 0/1)
            val floatData = FloatArray(count * 5)
            val handles = LongArray(count)
            nativeGetBodyMoveEvents(handle, floatData, handles)
            return BodyEvents((0 until count).map { i ->
                val off = i * 5
                // The sleep flag arrives as a float, so any nonzero value means asleep.
                BodyMoveEvent(
                    transform = Transform(
                        p = Vec2(floatData[off + 0], floatData[off + 1]),
                        q = Rot(floatData[off + 2], floatData[off + 3])
                    ),
                    body = Body(handles[i]),
                    fellAsleep = floatData[off + 4] != 0f,
                )
            })
        }

    /**
     * The counts array holds begin, end and hit counts in that order, and one data call then fills
     * all four arrays sized from those counts.
     */
    val contactEvents: ContactEvents
        get() {
            val counts = IntArray(3)
            nativeGetContactEventCounts(handle, counts)
            val beginCount = counts[0]; val endCount = counts[1]; val hitCount = counts[2]
            // Returns the shared ContactEvents.empty instance instead of allocating when all three
            // counts are zero.
            if (beginCount == 0 && endCount == 0 && hitCount == 0) return ContactEvents.empty
            // Each event takes two handles, the first shape at index 2i and the second at 2i+1.
            // For example, a hitCount of 2 gives a hitHandles array of length 4 and a hitFloats
            // array of length 10, and the second hit reads handles 2–3 and floats 5–9.
            val beginHandles = LongArray(beginCount * 2)
            val endHandles = LongArray(endCount * 2)
            val hitHandles = LongArray(hitCount * 2)
            val hitFloats = FloatArray(hitCount * 5)
            // Empty categories are passed as zero-length arrays, so the data call is made whenever
            // at least one count is nonzero.
            nativeGetContactEventData(handle, beginHandles, endHandles, hitHandles, hitFloats)
            val begin = (0 until beginCount).map { i ->
                ContactBeginTouchEvent(Shape(beginHandles[i * 2]), Shape(beginHandles[i * 2 + 1]))
            }
            val end = (0 until endCount).map { i ->
                ContactEndTouchEvent(Shape(endHandles[i * 2]), Shape(endHandles[i * 2 + 1]))
            }
            // Each hit holds 5 floats: point x and y, normal x and y, then approach speed. It uses
            // a stride of 5 for floats but 2 for handles.
            val hit = (0 until hitCount).map { i ->
                val off = i * 5
                ContactHitEvent(
                    shapeA = Shape(hitHandles[i * 2]),
                    shapeB = Shape(hitHandles[i * 2 + 1]),
                    point = Vec2(hitFloats[off + 0], hitFloats[off + 1]),
                    normal = Vec2(hitFloats[off + 2], hitFloats[off + 3]),
                    approachSpeed = hitFloats[off + 4],
                )
            }
            return ContactEvents(begin, end, hit)
        }

    /**
     * Follows the contactEvents layout without the hit category: counts come in begin then end
     * order, with two shape handles per event in the order native code writes them.
     */
    val sensorEvents: SensorEvents
        get() {
            val counts = IntArray(2)
            nativeGetSensorEventCounts(handle, counts)
            val beginCount = counts[0]; val endCount = counts[1]
            // Returns the shared SensorEvents.empty instance when both counts are zero.
            if (beginCount == 0 && endCount == 0) return SensorEvents.empty
            val beginHandles = LongArray(beginCount * 2)
            val endHandles = LongArray(endCount * 2)
            nativeGetSensorEventData(handle, beginHandles, endHandles)
            val begin = (0 until beginCount).map { i ->
                SensorBeginTouchEvent(Shape(beginHandles[i * 2]), Shape(beginHandles[i * 2 + 1]))
            }
            val end = (0 until endCount).map { i ->
                SensorEndTouchEvent(Shape(endHandles[i * 2]), Shape(endHandles[i * 2 + 1]))
            }
            return SensorEvents(begin, end)
        }

    var restitutionThreshold: Float
        get() = nativeGetRestitutionThreshold(handle)
        set(v) = nativeSetRestitutionThreshold(handle, v)

    var hitEventThreshold: Float
        get() = nativeGetHitEventThreshold(handle)
        set(v) = nativeSetHitEventThreshold(handle, v)

    /**
     * The lambda is passed as Any with arguments (Float, Int, Float, Int) and a Float result.
     * World keeps no Kotlin reference to it after the call. The restitution callback below uses
     * the same signature and the same forwarding.
     */
    fun setFrictionCallback(callback: (Float, Int, Float, Int) -> Float) =
        nativeSetFrictionCallback(handle, callback)

    fun setRestitutionCallback(callback: (Float, Int, Float, Int) -> Float) =
        nativeSetRestitutionCallback(handle, callback)

    /**
     * An opaque Long kept in the native world. World never interprets it.
     */
    var userData: Long
        get() = nativeGetUserData(handle)
        set(v) = nativeSetUserData(handle, v)

    /**
     * Native code calls the lambda with two Shape wrappers and uses its Boolean result. The
     * pre-solve setter below forwards in the same way.
     */
    fun setCustomFilterCallback(callback: (shapeA: Shape, shapeB: Shape) -> Boolean) =
        nativeSetCustomFilterCallback(handle, callback)

    fun setPreSolveCallback(callback: (shapeA: Shape, shapeB: Shape) -> Boolean) =
        nativeSetPreSolveCallback(handle, callback)

    /**
     * The box crosses as lower bound x, y then upper bound x, y. The filter, callback and stats
     * follow the overlapShape pattern.
     */
    fun overlapAABB(
        aabb: AABB,
        filter: QueryFilter = QueryFilter.default,
        callback: (shape: Shape) -> Boolean,
    ): TreeStats {
        val stats = IntArray(2)
        nativeOverlapAABB(handle,
            aabb.lowerBound.x, aabb.lowerBound.y,
            aabb.upperBound.x, aabb.upperBound.y,
            filter.categoryBits.toLong(), filter.maskBits.toLong(), callback, stats)
        return TreeStats(stats[0], stats[1])
    }

    val awakeBodyCount: Int get() = nativeGetAwakeBodyCount(handle)

    /**
     * Only maskBits is taken from a filter here and is converted with toLong(); the call returns
     * nothing.
     */
    fun explode(explosionDef: ExplosionDef) = nativeExplode(
        handle,
        explosionDef.position.x, explosionDef.position.y,
        explosionDef.radius, explosionDef.falloff,
        explosionDef.impulsePerLength, explosionDef.maskBits.toLong()
    )

    /**
     * Each read allocates a 2-float array and builds a fresh Vec2, so changing gravity has to go
     * through the setter.
     */
    var gravity: Vec2
        get() {
            val floats = FloatArray(2)
            nativeGetGravity(handle, floats)
            return Vec2(floats[0], floats[1])
        }
        set(v) = nativeSetGravity(handle, v.x, v.y)

    val counters: Counters
        get() {
            // Native code fills ten ints, and the Counters fields are taken by fixed index. For
            // example, data[6] becomes staticTreeHeight and data[9] becomes taskCount, so the
            // index order must match the native writer.
            val data = IntArray(10)
            nativeGetCounters(handle, data)
            return Counters(
                bodyCount = data[0],
                shapeCount = data[1],
                contactCount = data[2],
                jointCount = data[3],
                islandCount = data[4],
                stackUsed = data[5],
                staticTreeHeight = data[6],
                treeHeight = data[7],
                byteCount = data[8],
                taskCount = data[9],
            )
        }

    var maximumLinearSpeed: Float
        get() = nativeGetMaximumLinearSpeed(handle)
        set(v) = nativeSetMaximumLinearSpeed(handle, v)

    /**
     * Each joint creator flattens its def into positional primitives in the exact order of the
     * matching external declaration. The compiler catches type mismatches but not two swapped
     * Float or Boolean arguments. The returned Long is wrapped in a new Joint.
     */
    fun createRevoluteJoint(def: RevoluteJointDef): Joint = Joint(
        nativeCreateRevoluteJoint(
            handle,
            def.bodyA.handle, def.bodyB.handle,
            def.localAnchorA.x, def.localAnchorA.y,
            def.localAnchorB.x, def.localAnchorB.y,
            def.referenceAngle,
            def.enableSpring, def.hertz, def.dampingRatio,
            def.enableLimit, def.lowerAngle, def.upperAngle,
            def.enableMotor, def.maxMotorTorque, def.motorSpeed, def.targetAngle,
            def.collideConnected,
        )
    )

    /**
     * Uses the same anchor layout as the revolute joint, but passes length, min/max length and a
     * motor force instead of angles and torque, and has no target value.
     */
    fun createDistanceJoint(def: DistanceJointDef): Joint = Joint(
        nativeCreateDistanceJoint(
            handle,
            def.bodyA.handle, def.bodyB.handle,
            def.localAnchorA.x, def.localAnchorA.y,
            def.localAnchorB.x, def.localAnchorB.y,
            def.length, def.enableSpring, def.hertz, def.dampingRatio,
            def.enableLimit, def.minLength, def.maxLength,
            def.enableMotor, def.maxMotorForce, def.motorSpeed,
            def.collideConnected,
        )
    )

    /**
     * Passes separate linear and angular spring values and has no limit or motor fields.
     */
    fun createWeldJoint(def: WeldJointDef): Joint = Joint(
        nativeCreateWeldJoint(
            handle,
            def.bodyA.handle, def.bodyB.handle,
            def.localAnchorA.x, def.localAnchorA.y,
            def.localAnchorB.x, def.localAnchorB.y,
            def.referenceAngle,
            def.linearHertz, def.angularHertz,
            def.linearDampingRatio, def.angularDampingRatio,
            def.collideConnected,
        )
    )

    /**
     * Passes a linear and angular offset plus force and torque caps and a correction factor,
     * instead of local anchors.
     */
    fun createMotorJoint(def: MotorJointDef): Joint = Joint(
        nativeCreateMotorJoint(
            handle,
            def.bodyA.handle, def.bodyB.handle,
            def.linearOffset.x, def.linearOffset.y,
            def.angularOffset,
            def.maxForce, def.maxTorque,
            def.correctionFactor,
            def.collideConnected,
        )
    )

    /**
     * Passes only a target point and spring and force settings, with no anchors.
     */
    fun createMouseJoint(def: MouseJointDef): Joint = Joint(
        nativeCreateMouseJoint(
            handle,
            def.bodyA.handle, def.bodyB.handle,
            def.target.x, def.target.y,
            def.maxForce, def.hertz, def.dampingRatio,
            def.collideConnected,
        )
    )

    /**
     * Adds the local axis after the anchors, and ends the motor group with targetTranslation.
     */
    fun createPrismaticJoint(def: PrismaticJointDef): Joint = Joint(
        nativeCreatePrismaticJoint(
            handle,
            def.bodyA.handle, def.bodyB.handle,
            def.localAnchorA.x, def.localAnchorA.y,
            def.localAnchorB.x, def.localAnchorB.y,
            def.localAxisA.x, def.localAxisA.y,
            def.referenceAngle,
            def.enableSpring, def.hertz, def.dampingRatio,
            def.enableLimit, def.lowerTranslation, def.upperTranslation,
            def.enableMotor, def.maxMotorForce, def.motorSpeed, def.targetTranslation,
            def.collideConnected,
        )
    )

    /**
     * Passes an axis like the prismatic joint but has no reference angle, and its motor is capped
     * by torque rather than force.
     */
    fun createWheelJoint(def: WheelJointDef): Joint = Joint(
        nativeCreateWheelJoint(
            handle,
            def.bodyA.handle, def.bodyB.handle,
            def.localAnchorA.x, def.localAnchorA.y,
            def.localAnchorB.x, def.localAnchorB.y,
            def.localAxisA.x, def.localAxisA.y,
            def.enableSpring, def.hertz, def.dampingRatio,
            def.enableLimit, def.lowerTranslation, def.upperTranslation,
            def.enableMotor, def.maxMotorTorque, def.motorSpeed,
            def.collideConnected,
        )
    )

    /**
     * Only the world and the two body handles are passed.
     */
    fun createFilterJoint(def: FilterJointDef): Joint = Joint(
        nativeCreateFilterJoint(handle, def.bodyA.handle, def.bodyB.handle)
    )

    companion object {
        // Shared by all instances. It is non-null only between fromHandle's assignment and the
        // constructor's init, which consumes it.
        private var preset: Int? = null

        // The assignment must come right before the constructor call so that init picks it up. The
        // default WorldDef built here is never read because preset takes priority.
        internal fun fromHandle(handle: Int): World {
            preset = handle
            return World(WorldDef())
        }

        // Parameter order matches the init call, and the result is the Int handle stored in
        // handle.
        @JvmStatic private external fun nativeCreate(
            gravityX: Float, gravityY: Float, restitutionThreshold: Float,
            hitEventThreshold: Float, contactHertz: Float, contactDampingRatio: Float,
            maxContactPushSpeed: Float, maximumLinearSpeed: Float,
            enableSleep: Boolean, enableContinuous: Boolean,
        ): Int

        @JvmStatic private external fun nativeStep(handle: Int, timeStep: Float, subStepCount: Int)

        // The body type arrives as an ordinal, and the Long result becomes the Body handle.
        @JvmStatic private external fun nativeCreateBody(
            worldHandle: Int, bodyType: Int,
            posX: Float, posY: Float, rotCos: Float, rotSin: Float,
            velX: Float, velY: Float, angularVelocity: Float,
            linearDamping: Float, angularDamping: Float, gravityScale: Float,
            sleepThreshold: Float,
            allowSleep: Boolean, isAwake: Boolean, fixedRotation: Boolean,
            isBullet: Boolean, isEnabled: Boolean, allowFastRotation: Boolean,
        ): Long

        @JvmStatic private external fun nativeDestroyBody(handle: Long)

        @JvmStatic private external fun nativeDestroy(handle: Int)

        // The callback is untyped here, and stats is a caller-allocated out array of length 2.
        @JvmStatic private external fun nativeCastRay(
            worldHandle: Int, originX: Float, originY: Float,
            translationX: Float, translationY: Float,
            categoryBits: Long, maskBits: Long,
            callback: Any, stats: IntArray,
        )

        // Both arrays are allocated by castRayClosest, with lengths 5 and 2, and are filled in
        // place.
        @JvmStatic private external fun nativeCastRayClosest(
            worldHandle: Int,
            originX: Float, originY: Float,
            translationX: Float, translationY: Float,
            categoryBits: Long, maskBits: Long,
            floatResult: FloatArray,
            longResult: LongArray,
        )

        // Returns the Float that castMover passes on.
        @JvmStatic private external fun nativeCastMover(
            handle: Int,
            c1x: Float, c1y: Float, c2x: Float, c2y: Float, radius: Float,
            translationX: Float, translationY: Float,
            categoryBits: Long, maskBits: Long,
        ): Float

        @JvmStatic private external fun nativeCollideMover(
            handle: Int,
            c1x: Float, c1y: Float, c2x: Float, c2y: Float, radius: Float,
            categoryBits: Long, maskBits: Long,
            callback: Any,
        )

        @JvmStatic private external fun nativeDestroyJoint(handle: Long)

        @JvmStatic private external fun nativeSetContactTuning(
            handle: Int, hertz: Float, dampingRatio: Float, pushSpeed: Float,
        )

        @JvmStatic private external fun nativeEnableSleeping(handle: Int, enabled: Boolean)

        @JvmStatic private external fun nativeIsSleepingEnabled(handle: Int): Boolean

        @JvmStatic private external fun nativeEnableContinuous(handle: Int, enabled: Boolean)

        @JvmStatic private external fun nativeIsContinuousEnabled(handle: Int): Boolean

        @JvmStatic private external fun nativeIsValid(handle: Int): Boolean

        @JvmStatic private external fun nativeGetBodyMoveEventCount(handle: Int): Int

        // The caller sizes floatData to count times 5 and bodyHandles to count.
        @JvmStatic private external fun nativeGetBodyMoveEvents(
            handle: Int, floatData: FloatArray, bodyHandles: LongArray,
        )

        @JvmStatic private external fun nativeGetContactEventCounts(
            worldHandle: Int, result: IntArray,
        )

        // Each array is sized by the caller from the counts that nativeGetContactEventCounts
        // reported.
        @JvmStatic private external fun nativeGetContactEventData(
            worldHandle: Int,
            beginShapes: LongArray, endShapes: LongArray, hitShapes: LongArray,
            hitFloats: FloatArray,
        )

        @JvmStatic private external fun nativeGetSensorEventCounts(
            worldHandle: Int, result: IntArray,
        )

        @JvmStatic private external fun nativeGetSensorEventData(
            worldHandle: Int, beginShapes: LongArray, endShapes: LongArray,
        )

        @JvmStatic private external fun nativeCastShape(
            handle: Int,
            points: FloatArray, pointCount: Int, radius: Float,
            translationX: Float, translationY: Float,
            categoryBits: Long, maskBits: Long,
            callback: Any, stats: IntArray,
        )

        @JvmStatic private external fun nativeOverlapShape(
            handle: Int,
            points: FloatArray, pointCount: Int, radius: Float,
            categoryBits: Long, maskBits: Long,
            callback: Any, stats: IntArray,
        )

        @JvmStatic private external fun nativeGetRestitutionThreshold(handle: Int): Float

        @JvmStatic private external fun nativeSetRestitutionThreshold(handle: Int, threshold: Float)

        @JvmStatic private external fun nativeGetHitEventThreshold(handle: Int): Float

        @JvmStatic private external fun nativeSetHitEventThreshold(handle: Int, threshold: Float)

        @JvmStatic private external fun nativeSetFrictionCallback(handle: Int, callback: Any)

        @JvmStatic private external fun nativeSetRestitutionCallback(handle: Int, callback: Any)

        @JvmStatic private external fun nativeSetCustomFilterCallback(handle: Int, callback: Any)

        @JvmStatic private external fun nativeSetPreSolveCallback(handle: Int, callback: Any)

        @JvmStatic private external fun nativeOverlapAABB(
            handle: Int,
            lbX: Float, lbY: Float, ubX: Float, ubY: Float,
            categoryBits: Long, maskBits: Long,
            callback: Any,
            stats: IntArray,
        )

        @JvmStatic private external fun nativeGetAwakeBodyCount(handle: Int): Int

        @JvmStatic private external fun nativeExplode(
            handle: Int,
            posX: Float, posY: Float,
            radius: Float, falloff: Float,
            impulsePerLength: Float,
            maskBits: Long,
        )

        @JvmStatic private external fun nativeGetUserData(handle: Int): Long

        @JvmStatic private external fun nativeSetUserData(handle: Int, userData: Long)

        // The caller passes a 2-element array to receive x and y.
        @JvmStatic private external fun nativeGetGravity(handle: Int, result: FloatArray)

        @JvmStatic private external fun nativeSetGravity(handle: Int, x: Float, y: Float)

        // The caller passes a 10-element array, read by fixed index in counters.
        @JvmStatic private external fun nativeGetCounters(handle: Int, result: IntArray)

        @JvmStatic private external fun nativeGetMaximumLinearSpeed(handle: Int): Float

        @JvmStatic private external fun nativeSetMaximumLinearSpeed(handle: Int, speed: Float)

        // Argument order must stay in step with createRevoluteJoint, and likewise for each joint
        // declaration below and its creator.
        @JvmStatic private external fun nativeCreateRevoluteJoint(
            worldHandle: Int,
            bodyAHandle: Long, bodyBHandle: Long,
            localAnchorAX: Float, localAnchorAY: Float,
            localAnchorBX: Float, localAnchorBY: Float,
            referenceAngle: Float,
            enableSpring: Boolean, hertz: Float, dampingRatio: Float,
            enableLimit: Boolean, lowerAngle: Float, upperAngle: Float,
            enableMotor: Boolean, maxMotorTorque: Float, motorSpeed: Float, targetAngle: Float,
            collideConnected: Boolean,
        ): Long

        @JvmStatic private external fun nativeCreateDistanceJoint(
            worldHandle: Int,
            bodyAHandle: Long, bodyBHandle: Long,
            localAnchorAX: Float, localAnchorAY: Float,
            localAnchorBX: Float, localAnchorBY: Float,
            length: Float,
            enableSpring: Boolean, hertz: Float, dampingRatio: Float,
            enableLimit: Boolean, minLength: Float, maxLength: Float,
            enableMotor: Boolean, maxMotorForce: Float, motorSpeed: Float,
            collideConnected: Boolean,
        ): Long

        @JvmStatic private external fun nativeCreateWeldJoint(
            worldHandle: Int,
            bodyAHandle: Long, bodyBHandle: Long,
            localAnchorAX: Float, localAnchorAY: Float,
            localAnchorBX: Float, localAnchorBY: Float,
            referenceAngle: Float,
            linearHertz: Float, angularHertz: Float,
            linearDampingRatio: Float, angularDampingRatio: Float,
            collideConnected: Boolean,
        ): Long

        @JvmStatic private external fun nativeCreateMotorJoint(
            worldHandle: Int,
            bodyAHandle: Long, bodyBHandle: Long,
            linearOffsetX: Float, linearOffsetY: Float,
            angularOffset: Float,
            maxForce: Float, maxTorque: Float,
            correctionFactor: Float,
            collideConnected: Boolean,
        ): Long

        @JvmStatic private external fun nativeCreateMouseJoint(
            worldHandle: Int,
            bodyAHandle: Long, bodyBHandle: Long,
            targetX: Float, targetY: Float,
            maxForce: Float, hertz: Float, dampingRatio: Float,
            collideConnected: Boolean,
        ): Long

        @JvmStatic private external fun nativeCreatePrismaticJoint(
            worldHandle: Int,
            bodyAHandle: Long, bodyBHandle: Long,
            localAnchorAX: Float, localAnchorAY: Float,
            localAnchorBX: Float, localAnchorBY: Float,
            localAxisAX: Float, localAxisAY: Float,
            referenceAngle: Float,
            enableSpring: Boolean, hertz: Float, dampingRatio: Float,
            enableLimit: Boolean, lowerTranslation: Float, upperTranslation: Float,
            enableMotor: Boolean, maxMotorForce: Float, motorSpeed: Float, targetTranslation: Float,
            collideConnected: Boolean,
        ): Long

        @JvmStatic private external fun nativeCreateWheelJoint(
            worldHandle: Int,
            bodyAHandle: Long, bodyBHandle: Long,
            localAnchorAX: Float, localAnchorAY: Float,
            localAnchorBX: Float, localAnchorBY: Float,
            localAxisAX: Float, localAxisAY: Float,
            enableSpring: Boolean, hertz: Float, dampingRatio: Float,
            enableLimit: Boolean, lowerTranslation: Float, upperTranslation: Float,
            enableMotor: Boolean, maxMotorTorque: Float, motorSpeed: Float,
            collideConnected: Boolean,
        ): Long

        @JvmStatic private external fun nativeCreateFilterJoint(
            worldHandle: Int,
            bodyAHandle: Long, bodyBHandle: Long,
        ): Long
    }
}
