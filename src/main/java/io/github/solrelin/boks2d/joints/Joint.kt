/*
 * Wraps one native joint, identified by a Long handle, as a Kotlin object whose every property and
 * method passes that handle to a private static native function declared in the companion object.
 * Nothing is cached on the Kotlin side: each read goes back to native code, so results follow the
 * native joint as it changes between reads. Two-component results travel through a two-element
 * FloatArray that native code fills and Kotlin turns into a Vec2, while two-component inputs are
 * sent as separate x and y floats. The unprefixed members apply to the joint in general, and each
 * prefixed group targets one joint kind, which the caller matches against type.
 */
package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.core.Body
import io.github.solrelin.boks2d.core.World
import io.github.solrelin.boks2d.math.Vec2

/**
 * A joint connecting two bodies.
 */
class Joint(
    internal val handle: Long
) {
    /**
     * Asks native code whether the handle still refers to a usable joint; the other members
     * forward the handle without consulting this, so a caller holding a Joint whose validity is
     * uncertain checks this first.
     */
    val isValid: Boolean get() = nativeIsValid(handle)
    /**
     * The native type code is used directly as an index into JointType.entries, so the native
     * numbering must follow the enum's declaration order; a code of 2 yields the third declared
     * constant, and a code outside 0 until entries.size throws IndexOutOfBoundsException.
     */
    val type: JointType get() = JointType.entries[nativeGetType(handle)]

    /**
     * Each read fetches the body handle from native code and wraps it in a Body; nothing is stored
     * here, so the result always comes from the current native joint.
     */
    val bodyA: Body get() = Body(nativeGetBodyA(handle))
    val bodyB: Body get() = Body(nativeGetBodyB(handle))

    /**
     * Reads and writes are symmetric: the getter lets native code fill a fresh two-element array
     * read as x then y, and the setter sends the vector's components as two separate floats.
     * Changing a returned Vec2 has no effect on the joint until it is assigned back through this
     * property.
     */
    var localAnchorA: Vec2
        get() {
            // A new array for each read means no buffer is shared between reads, at the cost of
            // one small allocation per access.
            val r = FloatArray(2)
            nativeGetLocalAnchorA(handle, r)
            return Vec2(r[0], r[1])
        }
        set(value) = nativeSetLocalAnchorA(handle, value.x, value.y)

    /**
     * Same fill-then-wrap path as localAnchorA, using the B-side natives.
     */
    var localAnchorB: Vec2
        get() {
            val r = FloatArray(2)
            nativeGetLocalAnchorB(handle, r)
            return Vec2(r[0], r[1])
        }
        set(value) = nativeSetLocalAnchorB(handle, value.x, value.y)

    /**
     * The Float goes straight through in both directions; no unit conversion or wrapping of the
     * angle happens on the Kotlin side.
     */
    var referenceAngle: Float
        get() = nativeGetReferenceAngle(handle)
        set(value) = nativeSetReferenceAngle(handle, value)

    /**
     * Read and written like the anchors; the setter forwards the components exactly as given, with
     * no normalization of the axis done here.
     */
    var localAxisA: Vec2
        get() {
            val r = FloatArray(2)
            nativeGetLocalAxisA(handle, r)
            return Vec2(r[0], r[1])
        }
        set(value) = nativeSetLocalAxisA(handle, value.x, value.y)

    /**
     * Stored on the native joint; the setter only forwards the flag and triggers nothing else on
     * the Kotlin side.
     */
    var collideConnected: Boolean
        get() = nativeGetCollideConnected(handle)
        set(value) = nativeSetCollideConnected(handle, value)

    /**
     * Declared with an expression body, so its return type is whatever the native declaration
     * returns, which is Unit.
     */
    fun wakeBodies() = nativeWakeBodies(handle)

    /**
     * Recomputed from native state on every read; the two slots of the filled array become the x
     * and y of the returned Vec2.
     */
    val constraintForce: Vec2
        get() {
            val r = FloatArray(2)
            nativeGetConstraintForce(handle, r)
            return Vec2(r[0], r[1])
        }

    /**
     * Read-only: there is no setter and no native setter, only a fresh native read each time.
     */
    val constraintTorque: Float get() = nativeGetConstraintTorque(handle)

    /**
     * Like angularSeparation below, this is read anew on each access and never stored.
     */
    val linearSeparation: Float get() = nativeGetLinearSeparation(handle)
    val angularSeparation: Float get() = nativeGetAngularSeparation(handle)

    /**
     * nativeGetWorld returns an Int, unlike the Long handles used for the joint and its bodies,
     * and World.fromHandle turns that Int into the World returned here.
     */
    val world: World get() = World.fromHandle(nativeGetWorld(handle))

    /**
     * An opaque Long held by the native joint; Kotlin neither interprets nor checks it, so tying a
     * Kotlin object to a joint needs a caller-side lookup keyed by this number.
     */
    var userData: Long
        get() = nativeGetUserData(handle)
        set(value) = nativeSetUserData(handle, value)

    // Constraint tuning
    fun getConstraintTuning(): Pair<Float, Float> {
        // Both values come from one native call into a single buffer, so they are read together
        // rather than by two separate queries.
        val r = FloatArray(2)
        nativeGetConstraintTuning(handle, r)
        return Pair(r[0], r[1]) // hertz, dampingRatio
    }

    /**
     * Both values are sent in one call; to change only one, pass the other back from the current
     * pair, for example setConstraintTuning(60f, getConstraintTuning().second) keeps the damping
     * ratio and sets hertz to 60.
     */
    fun setConstraintTuning(hertz: Float, dampingRatio: Float) {
        nativeSetConstraintTuning(handle, hertz, dampingRatio)
    }

    // === Distance Joint ===
    fun distanceJointSetLength(length: Float) = nativeDistanceJointSetLength(handle, length)
    /**
     * This group, like each group below, calls natives named for one joint kind; the Kotlin side
     * does not compare the call against type, so the caller keeps to the group that matches the
     * joint's kind.
     */
    fun distanceJointGetLength(): Float = nativeDistanceJointGetLength(handle)
    /**
     * Enabling the spring and setting its hertz and damping ratio are separate native calls, so
     * they can be made in any order on the Kotlin side.
     */
    fun distanceJointEnableSpring(enabled: Boolean) = nativeDistanceJointEnableSpring(handle, enabled)
    fun distanceJointIsSpringEnabled(): Boolean = nativeDistanceJointIsSpringEnabled(handle)
    fun distanceJointSetSpringHertz(hertz: Float) = nativeDistanceJointSetSpringHertz(handle, hertz)
    fun distanceJointGetSpringHertz(): Float = nativeDistanceJointGetSpringHertz(handle)
    fun distanceJointSetSpringDampingRatio(dampingRatio: Float) =
        nativeDistanceJointSetSpringDampingRatio(handle, dampingRatio)
    fun distanceJointGetSpringDampingRatio(): Float = nativeDistanceJointGetSpringDampingRatio(handle)
    /**
     * The enable flag and the range are set through different calls; turning the limit on here
     * sends no bounds.
     */
    fun distanceJointEnableLimit(enabled: Boolean) = nativeDistanceJointEnableLimit(handle, enabled)
    fun distanceJointIsLimitEnabled(): Boolean = nativeDistanceJointIsLimitEnabled(handle)
    /**
     * Both bounds reach native code in one call; no check that minLength is at most maxLength
     * happens on the Kotlin side.
     */
    fun distanceJointSetLengthRange(minLength: Float, maxLength: Float) =
        nativeDistanceJointSetLengthRange(handle, minLength, maxLength)
    /**
     * Min and max are read by two separate native calls, each returning one bound.
     */
    fun distanceJointGetMinLength(): Float = nativeDistanceJointGetMinLength(handle)
    fun distanceJointGetMaxLength(): Float = nativeDistanceJointGetMaxLength(handle)
    /**
     * A separate native query from distanceJointGetLength, so the measured length and the
     * configured length can differ.
     */
    fun distanceJointGetCurrentLength(): Float = nativeDistanceJointGetCurrentLength(handle)
    fun distanceJointEnableMotor(enabled: Boolean) = nativeDistanceJointEnableMotor(handle, enabled)
    fun distanceJointIsMotorEnabled(): Boolean = nativeDistanceJointIsMotorEnabled(handle)
    fun distanceJointSetMotorSpeed(motorSpeed: Float) = nativeDistanceJointSetMotorSpeed(handle, motorSpeed)
    fun distanceJointGetMotorSpeed(): Float = nativeDistanceJointGetMotorSpeed(handle)
    /**
     * The maximum is a setting sent to native code, whereas distanceJointGetMotorForce below has
     * no setter and only reports a value.
     */
    fun distanceJointSetMaxMotorForce(force: Float) = nativeDistanceJointSetMaxMotorForce(handle, force)
    fun distanceJointGetMaxMotorForce(): Float = nativeDistanceJointGetMaxMotorForce(handle)
    fun distanceJointGetMotorForce(): Float = nativeDistanceJointGetMotorForce(handle)

    // === Revolute Joint ===
    fun revoluteJointEnableSpring(enabled: Boolean) = nativeRevoluteJointEnableSpring(handle, enabled)
    /**
     * Spring, limit and motor each have their own enable flag, forwarded independently for the
     * revolute kind.
     */
    fun revoluteJointIsSpringEnabled(): Boolean = nativeRevoluteJointIsSpringEnabled(handle)
    fun revoluteJointSetSpringHertz(hertz: Float) = nativeRevoluteJointSetSpringHertz(handle, hertz)
    fun revoluteJointGetSpringHertz(): Float = nativeRevoluteJointGetSpringHertz(handle)
    fun revoluteJointSetSpringDampingRatio(dampingRatio: Float) =
        nativeRevoluteJointSetSpringDampingRatio(handle, dampingRatio)
    fun revoluteJointGetSpringDampingRatio(): Float = nativeRevoluteJointGetSpringDampingRatio(handle)
    /**
     * The target angle has a setter and getter, while revoluteJointGetAngle below is read-only and
     * comes from a different native call.
     */
    fun revoluteJointSetTargetAngle(angle: Float) = nativeRevoluteJointSetTargetAngle(handle, angle)
    fun revoluteJointGetTargetAngle(): Float = nativeRevoluteJointGetTargetAngle(handle)
    fun revoluteJointGetAngle(): Float = nativeRevoluteJointGetAngle(handle)
    fun revoluteJointEnableLimit(enabled: Boolean) = nativeRevoluteJointEnableLimit(handle, enabled)
    fun revoluteJointIsLimitEnabled(): Boolean = nativeRevoluteJointIsLimitEnabled(handle)
    /**
     * The bounds are read one at a time but written together through revoluteJointSetLimits, which
     * sends lower and upper in one call without ordering them here.
     */
    fun revoluteJointGetLowerLimit(): Float = nativeRevoluteJointGetLowerLimit(handle)
    fun revoluteJointGetUpperLimit(): Float = nativeRevoluteJointGetUpperLimit(handle)
    fun revoluteJointSetLimits(lower: Float, upper: Float) = nativeRevoluteJointSetLimits(handle, lower, upper)
    fun revoluteJointEnableMotor(enabled: Boolean) = nativeRevoluteJointEnableMotor(handle, enabled)
    fun revoluteJointIsMotorEnabled(): Boolean = nativeRevoluteJointIsMotorEnabled(handle)
    fun revoluteJointSetMotorSpeed(motorSpeed: Float) = nativeRevoluteJointSetMotorSpeed(handle, motorSpeed)
    fun revoluteJointGetMotorSpeed(): Float = nativeRevoluteJointGetMotorSpeed(handle)
    /**
     * Read-only, unlike the maximum torque pair below that has both a setter and a getter.
     */
    fun revoluteJointGetMotorTorque(): Float = nativeRevoluteJointGetMotorTorque(handle)
    fun revoluteJointSetMaxMotorTorque(torque: Float) = nativeRevoluteJointSetMaxMotorTorque(handle, torque)
    fun revoluteJointGetMaxMotorTorque(): Float = nativeRevoluteJointGetMaxMotorTorque(handle)

    // === Prismatic Joint ===
    fun prismaticJointEnableSpring(enabled: Boolean) = nativePrismaticJointEnableSpring(handle, enabled)
    /**
     * The prismatic group repeats the spring, limit and motor pattern, with translation in place
     * of angle and force in place of torque.
     */
    fun prismaticJointIsSpringEnabled(): Boolean = nativePrismaticJointIsSpringEnabled(handle)
    fun prismaticJointSetSpringHertz(hertz: Float) = nativePrismaticJointSetSpringHertz(handle, hertz)
    fun prismaticJointGetSpringHertz(): Float = nativePrismaticJointGetSpringHertz(handle)
    fun prismaticJointSetSpringDampingRatio(dampingRatio: Float) =
        nativePrismaticJointSetSpringDampingRatio(handle, dampingRatio)
    fun prismaticJointGetSpringDampingRatio(): Float = nativePrismaticJointGetSpringDampingRatio(handle)
    /**
     * The target translation is stored through its own native setter and read back with the
     * matching getter.
     */
    fun prismaticJointSetTargetTranslation(translation: Float) =
        nativePrismaticJointSetTargetTranslation(handle, translation)
    fun prismaticJointGetTargetTranslation(): Float = nativePrismaticJointGetTargetTranslation(handle)
    fun prismaticJointEnableLimit(enabled: Boolean) = nativePrismaticJointEnableLimit(handle, enabled)
    fun prismaticJointIsLimitEnabled(): Boolean = nativePrismaticJointIsLimitEnabled(handle)
    fun prismaticJointGetLowerLimit(): Float = nativePrismaticJointGetLowerLimit(handle)
    fun prismaticJointGetUpperLimit(): Float = nativePrismaticJointGetUpperLimit(handle)
    /**
     * Lower and upper go to native code together; the Kotlin side accepts them in either order
     * without swapping or checking.
     */
    fun prismaticJointSetLimits(lower: Float, upper: Float) = nativePrismaticJointSetLimits(handle, lower, upper)
    fun prismaticJointEnableMotor(enabled: Boolean) = nativePrismaticJointEnableMotor(handle, enabled)
    fun prismaticJointIsMotorEnabled(): Boolean = nativePrismaticJointIsMotorEnabled(handle)
    fun prismaticJointSetMotorSpeed(motorSpeed: Float) = nativePrismaticJointSetMotorSpeed(handle, motorSpeed)
    fun prismaticJointGetMotorSpeed(): Float = nativePrismaticJointGetMotorSpeed(handle)
    fun prismaticJointSetMaxMotorForce(force: Float) = nativePrismaticJointSetMaxMotorForce(handle, force)
    fun prismaticJointGetMaxMotorForce(): Float = nativePrismaticJointGetMaxMotorForce(handle)
    /**
     * Read-only motor output, distinct from the max force that is both set and read.
     */
    fun prismaticJointGetMotorForce(): Float = nativePrismaticJointGetMotorForce(handle)
    /**
     * Translation and speed have no setters; each call asks native code anew.
     */
    fun prismaticJointGetTranslation(): Float = nativePrismaticJointGetTranslation(handle)
    fun prismaticJointGetSpeed(): Float = nativePrismaticJointGetSpeed(handle)

    // === Weld Joint ===
    fun weldJointSetLinearHertz(hertz: Float) = nativeWeldJointSetLinearHertz(handle, hertz)
    /**
     * Linear and angular stiffness are four independent native values, with no combined setter, so
     * updating both axes takes four calls.
     */
    fun weldJointGetLinearHertz(): Float = nativeWeldJointGetLinearHertz(handle)
    fun weldJointSetLinearDampingRatio(dampingRatio: Float) =
        nativeWeldJointSetLinearDampingRatio(handle, dampingRatio)
    fun weldJointGetLinearDampingRatio(): Float = nativeWeldJointGetLinearDampingRatio(handle)
    fun weldJointSetAngularHertz(hertz: Float) = nativeWeldJointSetAngularHertz(handle, hertz)
    fun weldJointGetAngularHertz(): Float = nativeWeldJointGetAngularHertz(handle)
    fun weldJointSetAngularDampingRatio(dampingRatio: Float) =
        nativeWeldJointSetAngularDampingRatio(handle, dampingRatio)
    fun weldJointGetAngularDampingRatio(): Float = nativeWeldJointGetAngularDampingRatio(handle)

    // === Motor Joint ===
    fun motorJointSetLinearOffset(offset: Vec2) = nativeMotorJointSetLinearOffset(handle, offset.x, offset.y)
    /**
     * Same two-element fill-then-wrap path as the anchors, giving x and y of the linear offset.
     */
    fun motorJointGetLinearOffset(): Vec2 {
        val r = FloatArray(2)
        nativeMotorJointGetLinearOffset(handle, r)
        return Vec2(r[0], r[1])
    }
    /**
     * The angular offset is a single float forwarded unchanged.
     */
    fun motorJointSetAngularOffset(angularOffset: Float) = nativeMotorJointSetAngularOffset(handle, angularOffset)
    fun motorJointGetAngularOffset(): Float = nativeMotorJointGetAngularOffset(handle)
    /**
     * Max force and max torque below are separate settings, each with its own native setter and
     * getter.
     */
    fun motorJointSetMaxForce(maxForce: Float) = nativeMotorJointSetMaxForce(handle, maxForce)
    fun motorJointGetMaxForce(): Float = nativeMotorJointGetMaxForce(handle)
    fun motorJointSetMaxTorque(maxTorque: Float) = nativeMotorJointSetMaxTorque(handle, maxTorque)
    fun motorJointGetMaxTorque(): Float = nativeMotorJointGetMaxTorque(handle)
    /**
     * Forwarded as given; no range check on the factor is made on the Kotlin side.
     */
    fun motorJointSetCorrectionFactor(correctionFactor: Float) =
        nativeMotorJointSetCorrectionFactor(handle, correctionFactor)
    fun motorJointGetCorrectionFactor(): Float = nativeMotorJointGetCorrectionFactor(handle)

    // === Mouse Joint ===
    fun mouseJointSetTarget(target: Vec2) = nativeMouseJointSetTarget(handle, target.x, target.y)
    /**
     * The target is read through a filled two-element array and written as separate x and y,
     * matching the other vector members.
     */
    fun mouseJointGetTarget(): Vec2 {
        val r = FloatArray(2)
        nativeMouseJointGetTarget(handle, r)
        return Vec2(r[0], r[1])
    }
    /**
     * Spring hertz and damping ratio are separate calls, so a caller that changes both makes two
     * native calls.
     */
    fun mouseJointSetSpringHertz(hertz: Float) = nativeMouseJointSetSpringHertz(handle, hertz)
    fun mouseJointGetSpringHertz(): Float = nativeMouseJointGetSpringHertz(handle)
    fun mouseJointSetSpringDampingRatio(dampingRatio: Float) =
        nativeMouseJointSetSpringDampingRatio(handle, dampingRatio)
    fun mouseJointGetSpringDampingRatio(): Float = nativeMouseJointGetSpringDampingRatio(handle)
    /**
     * Stored natively; the value is sent without clamping or sign checks here.
     */
    fun mouseJointSetMaxForce(maxForce: Float) = nativeMouseJointSetMaxForce(handle, maxForce)
    fun mouseJointGetMaxForce(): Float = nativeMouseJointGetMaxForce(handle)

    // === Wheel Joint ===
    fun wheelJointEnableSpring(enabled: Boolean) = nativeWheelJointEnableSpring(handle, enabled)
    /**
     * The wheel group follows the same spring, limit and motor pattern, with the motor measured in
     * torque.
     */
    fun wheelJointIsSpringEnabled(): Boolean = nativeWheelJointIsSpringEnabled(handle)
    fun wheelJointSetSpringHertz(hertz: Float) = nativeWheelJointSetSpringHertz(handle, hertz)
    fun wheelJointGetSpringHertz(): Float = nativeWheelJointGetSpringHertz(handle)
    fun wheelJointSetSpringDampingRatio(dampingRatio: Float) =
        nativeWheelJointSetSpringDampingRatio(handle, dampingRatio)
    fun wheelJointGetSpringDampingRatio(): Float = nativeWheelJointGetSpringDampingRatio(handle)
    fun wheelJointEnableLimit(enabled: Boolean) = nativeWheelJointEnableLimit(handle, enabled)
    fun wheelJointIsLimitEnabled(): Boolean = nativeWheelJointIsLimitEnabled(handle)
    fun wheelJointGetLowerLimit(): Float = nativeWheelJointGetLowerLimit(handle)
    fun wheelJointGetUpperLimit(): Float = nativeWheelJointGetUpperLimit(handle)
    /**
     * Lower and upper are sent in one call and read back through the two separate getters above.
     */
    fun wheelJointSetLimits(lower: Float, upper: Float) = nativeWheelJointSetLimits(handle, lower, upper)
    fun wheelJointEnableMotor(enabled: Boolean) = nativeWheelJointEnableMotor(handle, enabled)
    fun wheelJointIsMotorEnabled(): Boolean = nativeWheelJointIsMotorEnabled(handle)
    fun wheelJointSetMotorSpeed(motorSpeed: Float) = nativeWheelJointSetMotorSpeed(handle, motorSpeed)
    fun wheelJointGetMotorSpeed(): Float = nativeWheelJointGetMotorSpeed(handle)
    /**
     * The maximum torque is a setting, while wheelJointGetMotorTorque below has no setter.
     */
    fun wheelJointSetMaxMotorTorque(torque: Float) = nativeWheelJointSetMaxMotorTorque(handle, torque)
    fun wheelJointGetMaxMotorTorque(): Float = nativeWheelJointGetMaxMotorTorque(handle)
    fun wheelJointGetMotorTorque(): Float = nativeWheelJointGetMotorTorque(handle)

    companion object {
        // === Common ===
        @JvmStatic private external fun nativeIsValid(handle: Long): Boolean
        @JvmStatic private external fun nativeGetType(handle: Long): Int
        @JvmStatic private external fun nativeGetBodyA(handle: Long): Long
        @JvmStatic private external fun nativeGetBodyB(handle: Long): Long
        // Functions with a result parameter expect an array of at least two floats that native
        // code writes into; every Kotlin caller here passes a fresh FloatArray(2).
        @JvmStatic private external fun nativeGetLocalAnchorA(handle: Long, result: FloatArray)
        // Vector setters take x and y as separate floats instead of an array, so no array crosses
        // into native code on writes.
        @JvmStatic private external fun nativeSetLocalAnchorA(handle: Long, x: Float, y: Float)
        @JvmStatic private external fun nativeGetLocalAnchorB(handle: Long, result: FloatArray)
        @JvmStatic private external fun nativeSetLocalAnchorB(handle: Long, x: Float, y: Float)
        @JvmStatic private external fun nativeGetReferenceAngle(handle: Long): Float
        @JvmStatic private external fun nativeSetReferenceAngle(handle: Long, angle: Float)
        @JvmStatic private external fun nativeGetLocalAxisA(handle: Long, result: FloatArray)
        @JvmStatic private external fun nativeSetLocalAxisA(handle: Long, x: Float, y: Float)
        @JvmStatic private external fun nativeGetCollideConnected(handle: Long): Boolean
        @JvmStatic private external fun nativeSetCollideConnected(handle: Long, collide: Boolean)
        @JvmStatic private external fun nativeWakeBodies(handle: Long)
        @JvmStatic private external fun nativeGetConstraintForce(handle: Long, result: FloatArray)
        @JvmStatic private external fun nativeGetConstraintTorque(handle: Long): Float
        @JvmStatic private external fun nativeGetLinearSeparation(handle: Long): Float
        @JvmStatic private external fun nativeGetAngularSeparation(handle: Long): Float
        // Returns Int rather than Long; its only caller passes the value to World.fromHandle.
        @JvmStatic private external fun nativeGetWorld(handle: Long): Int
        // The user data pair moves a raw Long in both directions with no conversion.
        @JvmStatic private external fun nativeGetUserData(handle: Long): Long
        @JvmStatic private external fun nativeSetUserData(handle: Long, data: Long)
        // Fills two slots that getConstraintTuning turns into a Pair in slot order.
        @JvmStatic private external fun nativeGetConstraintTuning(handle: Long, result: FloatArray)
        @JvmStatic private external fun nativeSetConstraintTuning(handle: Long, hertz: Float, dampingRatio: Float)

        // === Distance Joint ===
        @JvmStatic private external fun nativeDistanceJointSetLength(handle: Long, length: Float)
        // Each distance native takes the handle first, followed by at most two floats or one
        // Boolean.
        @JvmStatic private external fun nativeDistanceJointGetLength(handle: Long): Float
        @JvmStatic private external fun nativeDistanceJointEnableSpring(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeDistanceJointIsSpringEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeDistanceJointSetSpringHertz(handle: Long, hertz: Float)
        @JvmStatic private external fun nativeDistanceJointGetSpringHertz(handle: Long): Float
        @JvmStatic private external fun nativeDistanceJointSetSpringDampingRatio(handle: Long, dampingRatio: Float)
        @JvmStatic private external fun nativeDistanceJointGetSpringDampingRatio(handle: Long): Float
        @JvmStatic private external fun nativeDistanceJointEnableLimit(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeDistanceJointIsLimitEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeDistanceJointSetLengthRange(handle: Long, minLength: Float, maxLength: Float)
        @JvmStatic private external fun nativeDistanceJointGetMinLength(handle: Long): Float
        @JvmStatic private external fun nativeDistanceJointGetMaxLength(handle: Long): Float
        @JvmStatic private external fun nativeDistanceJointGetCurrentLength(handle: Long): Float
        @JvmStatic private external fun nativeDistanceJointEnableMotor(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeDistanceJointIsMotorEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeDistanceJointSetMotorSpeed(handle: Long, motorSpeed: Float)
        @JvmStatic private external fun nativeDistanceJointGetMotorSpeed(handle: Long): Float
        @JvmStatic private external fun nativeDistanceJointSetMaxMotorForce(handle: Long, force: Float)
        @JvmStatic private external fun nativeDistanceJointGetMaxMotorForce(handle: Long): Float
        @JvmStatic private external fun nativeDistanceJointGetMotorForce(handle: Long): Float

        // === Revolute Joint ===
        @JvmStatic private external fun nativeRevoluteJointEnableSpring(handle: Long, enabled: Boolean)
        // The revolute natives mirror the Kotlin wrappers one to one, with limits set as a lower
        // and upper pair.
        @JvmStatic private external fun nativeRevoluteJointIsSpringEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeRevoluteJointSetSpringHertz(handle: Long, hertz: Float)
        @JvmStatic private external fun nativeRevoluteJointGetSpringHertz(handle: Long): Float
        @JvmStatic private external fun nativeRevoluteJointSetSpringDampingRatio(handle: Long, dampingRatio: Float)
        @JvmStatic private external fun nativeRevoluteJointGetSpringDampingRatio(handle: Long): Float
        @JvmStatic private external fun nativeRevoluteJointSetTargetAngle(handle: Long, angle: Float)
        @JvmStatic private external fun nativeRevoluteJointGetTargetAngle(handle: Long): Float
        @JvmStatic private external fun nativeRevoluteJointGetAngle(handle: Long): Float
        @JvmStatic private external fun nativeRevoluteJointEnableLimit(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeRevoluteJointIsLimitEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeRevoluteJointGetLowerLimit(handle: Long): Float
        @JvmStatic private external fun nativeRevoluteJointGetUpperLimit(handle: Long): Float
        @JvmStatic private external fun nativeRevoluteJointSetLimits(handle: Long, lower: Float, upper: Float)
        @JvmStatic private external fun nativeRevoluteJointEnableMotor(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeRevoluteJointIsMotorEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeRevoluteJointSetMotorSpeed(handle: Long, motorSpeed: Float)
        @JvmStatic private external fun nativeRevoluteJointGetMotorSpeed(handle: Long): Float
        @JvmStatic private external fun nativeRevoluteJointGetMotorTorque(handle: Long): Float
        @JvmStatic private external fun nativeRevoluteJointSetMaxMotorTorque(handle: Long, torque: Float)
        @JvmStatic private external fun nativeRevoluteJointGetMaxMotorTorque(handle: Long): Float

        // === Prismatic Joint ===
        @JvmStatic private external fun nativePrismaticJointEnableSpring(handle: Long, enabled: Boolean)
        // The prismatic natives follow the same layout, adding translation and speed queries that
        // have no setters.
        @JvmStatic private external fun nativePrismaticJointIsSpringEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativePrismaticJointSetSpringHertz(handle: Long, hertz: Float)
        @JvmStatic private external fun nativePrismaticJointGetSpringHertz(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointSetSpringDampingRatio(handle: Long, dampingRatio: Float)
        @JvmStatic private external fun nativePrismaticJointGetSpringDampingRatio(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointSetTargetTranslation(handle: Long, translation: Float)
        @JvmStatic private external fun nativePrismaticJointGetTargetTranslation(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointEnableLimit(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativePrismaticJointIsLimitEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativePrismaticJointGetLowerLimit(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointGetUpperLimit(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointSetLimits(handle: Long, lower: Float, upper: Float)
        @JvmStatic private external fun nativePrismaticJointEnableMotor(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativePrismaticJointIsMotorEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativePrismaticJointSetMotorSpeed(handle: Long, motorSpeed: Float)
        @JvmStatic private external fun nativePrismaticJointGetMotorSpeed(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointSetMaxMotorForce(handle: Long, force: Float)
        @JvmStatic private external fun nativePrismaticJointGetMaxMotorForce(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointGetMotorForce(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointGetTranslation(handle: Long): Float
        @JvmStatic private external fun nativePrismaticJointGetSpeed(handle: Long): Float

        // === Weld Joint ===
        @JvmStatic private external fun nativeWeldJointSetLinearHertz(handle: Long, hertz: Float)
        // The weld natives come as four setter and getter pairs for linear and angular hertz and
        // damping.
        @JvmStatic private external fun nativeWeldJointGetLinearHertz(handle: Long): Float
        @JvmStatic private external fun nativeWeldJointSetLinearDampingRatio(handle: Long, dampingRatio: Float)
        @JvmStatic private external fun nativeWeldJointGetLinearDampingRatio(handle: Long): Float
        @JvmStatic private external fun nativeWeldJointSetAngularHertz(handle: Long, hertz: Float)
        @JvmStatic private external fun nativeWeldJointGetAngularHertz(handle: Long): Float
        @JvmStatic private external fun nativeWeldJointSetAngularDampingRatio(handle: Long, dampingRatio: Float)
        @JvmStatic private external fun nativeWeldJointGetAngularDampingRatio(handle: Long): Float

        // === Motor Joint ===
        @JvmStatic private external fun nativeMotorJointSetLinearOffset(handle: Long, x: Float, y: Float)
        // The motor-joint linear offset uses the array-filling form for reads and separate floats
        // for writes.
        @JvmStatic private external fun nativeMotorJointGetLinearOffset(handle: Long, result: FloatArray)
        @JvmStatic private external fun nativeMotorJointSetAngularOffset(handle: Long, angularOffset: Float)
        @JvmStatic private external fun nativeMotorJointGetAngularOffset(handle: Long): Float
        @JvmStatic private external fun nativeMotorJointSetMaxForce(handle: Long, maxForce: Float)
        @JvmStatic private external fun nativeMotorJointGetMaxForce(handle: Long): Float
        @JvmStatic private external fun nativeMotorJointSetMaxTorque(handle: Long, maxTorque: Float)
        @JvmStatic private external fun nativeMotorJointGetMaxTorque(handle: Long): Float
        @JvmStatic private external fun nativeMotorJointSetCorrectionFactor(handle: Long, correctionFactor: Float)
        @JvmStatic private external fun nativeMotorJointGetCorrectionFactor(handle: Long): Float

        // === Mouse Joint ===
        @JvmStatic private external fun nativeMouseJointSetTarget(handle: Long, x: Float, y: Float)
        // The mouse-joint target follows the same array and float split as the other vectors.
        @JvmStatic private external fun nativeMouseJointGetTarget(handle: Long, result: FloatArray)
        @JvmStatic private external fun nativeMouseJointSetSpringHertz(handle: Long, hertz: Float)
        @JvmStatic private external fun nativeMouseJointGetSpringHertz(handle: Long): Float
        @JvmStatic private external fun nativeMouseJointSetSpringDampingRatio(handle: Long, dampingRatio: Float)
        @JvmStatic private external fun nativeMouseJointGetSpringDampingRatio(handle: Long): Float
        @JvmStatic private external fun nativeMouseJointSetMaxForce(handle: Long, maxForce: Float)
        @JvmStatic private external fun nativeMouseJointGetMaxForce(handle: Long): Float

        // === Wheel Joint ===
        @JvmStatic private external fun nativeWheelJointEnableSpring(handle: Long, enabled: Boolean)
        // The wheel natives end the list and mirror the wheel wrappers above in the same order.
        @JvmStatic private external fun nativeWheelJointIsSpringEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeWheelJointSetSpringHertz(handle: Long, hertz: Float)
        @JvmStatic private external fun nativeWheelJointGetSpringHertz(handle: Long): Float
        @JvmStatic private external fun nativeWheelJointSetSpringDampingRatio(handle: Long, dampingRatio: Float)
        @JvmStatic private external fun nativeWheelJointGetSpringDampingRatio(handle: Long): Float
        @JvmStatic private external fun nativeWheelJointEnableLimit(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeWheelJointIsLimitEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeWheelJointGetLowerLimit(handle: Long): Float
        @JvmStatic private external fun nativeWheelJointGetUpperLimit(handle: Long): Float
        @JvmStatic private external fun nativeWheelJointSetLimits(handle: Long, lower: Float, upper: Float)
        @JvmStatic private external fun nativeWheelJointEnableMotor(handle: Long, enabled: Boolean)
        @JvmStatic private external fun nativeWheelJointIsMotorEnabled(handle: Long): Boolean
        @JvmStatic private external fun nativeWheelJointSetMotorSpeed(handle: Long, motorSpeed: Float)
        @JvmStatic private external fun nativeWheelJointGetMotorSpeed(handle: Long): Float
        @JvmStatic private external fun nativeWheelJointSetMaxMotorTorque(handle: Long, torque: Float)
        @JvmStatic private external fun nativeWheelJointGetMaxMotorTorque(handle: Long): Float
        // Read-only motor torque for the wheel kind, with no matching native setter.
        @JvmStatic private external fun nativeWheelJointGetMotorTorque(handle: Long): Float
    }
}
