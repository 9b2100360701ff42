/*
 * Bridges geometric queries to native routines. Each public method unpacks its vectors, proxies
 * and transforms into plain floats and calls one private external function with a fresh
 * FloatArray. It then rebuilds a result object from fixed slots of that array. The init block
 * calls NativeLoader.ensureLoaded() when the object is first initialized, before any external
 * function can be reached through these methods. shapeDistance and shapeCast take ShapeProxy
 * values, which makeProxy or makeOffsetProxy can build. Nothing is kept between calls, since every
 * call allocates its own arrays.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.NativeLoader
import io.github.solrelin.boks2d.flattenPoints
import io.github.solrelin.boks2d.math.Rot
import io.github.solrelin.boks2d.math.Vec2

/**
 * Geometric distance queries.
 */
object Distance {
    /**
     * Runs once, on first access to Distance, so the native library is loaded before any of the
     * external functions below is invoked.
     */
    init { NativeLoader.ensureLoaded() }

    /** Closest points between two line segments. */
    fun segmentDistance(
        p1: Vec2,
        q1: Vec2,
        p2: Vec2,
        q2: Vec2,
    ): SegmentDistanceResult {
        // Seven slots: the closest point on each segment as x,y pairs in 0 to 3, the two fractions
        // in 4 and 5, and the squared distance in 6, matching the reads below.
        val r = FloatArray(7)
        nativeSegmentDistance(
            p1.x, p1.y, q1.x, q1.y, p2.x, p2.y, q2.x, q2.y, r
        )
        return SegmentDistanceResult(
            closest1 = Vec2(r[0], r[1]),
            closest2 = Vec2(r[2], r[3]),
            fraction1 = r[4],
            fraction2 = r[5],
            distanceSquared = r[6]
        )
    }

    /** Closest points between two convex shape proxies. */
    fun shapeDistance(input: DistanceInput): DistanceOutput {
        val aPoints = flattenPoints(input.proxyA.points)
        val bPoints = flattenPoints(input.proxyB.points)
        // Eight slots: pointA in 0 and 1, pointB in 2 and 3, normal in 4 and 5, distance in 6, and
        // the iteration count in 7 stored as a float.
        val r = FloatArray(8)
        // Each proxy goes in as its flattened points plus the original point count and radius, and
        // each transform as position x, y then rotation cos, sin.
        nativeShapeDistance(
            aPoints, input.proxyA.points.size, input.proxyA.radius,
            bPoints, input.proxyB.points.size, input.proxyB.radius,
            input.transformA.position.x, input.transformA.position.y,
            input.transformA.rotation.cos, input.transformA.rotation.sin,
            input.transformB.position.x, input.transformB.position.y,
            input.transformB.rotation.cos, input.transformB.rotation.sin,
            input.useRadii,
            r
        )
        // The iteration count comes back as a float and toInt truncates it, so 3.0f becomes 3.
        return DistanceOutput(
            pointA = Vec2(r[0], r[1]),
            pointB = Vec2(r[2], r[3]),
            normal = Vec2(r[4], r[5]),
            distance = r[6],
            iterations = r[7].toInt()
        )
    }

    /** Sweep one shape proxy against another (TOI). */
    fun shapeCast(input: ShapeCastPairInput): CastOutput {
        val aPoints = flattenPoints(input.proxyA.points)
        val bPoints = flattenPoints(input.proxyB.points)
        // Seven slots; slot 6 is a flag, and any nonzero value there is read as a hit.
        val r = FloatArray(7)
        nativeShapeCast(
            aPoints, input.proxyA.points.size, input.proxyA.radius,
            bPoints, input.proxyB.points.size, input.proxyB.radius,
            input.transformA.position.x, input.transformA.position.y,
            input.transformA.rotation.cos, input.transformA.rotation.sin,
            input.transformB.position.x, input.transformB.position.y,
            input.transformB.rotation.cos, input.transformB.rotation.sin,
            input.translationB.x, input.translationB.y,
            input.maxFraction, input.canEncroach,
            r
        )
        // Fraction is read as reported, scaled by the same translationB and maxFraction the caller
        // passed in.
        return CastOutput(
            point = Vec2(r[0], r[1]),
            normal = Vec2(r[2], r[3]),
            fraction = r[4],
            iterations = r[5].toInt(),
            hit = r[6] != 0f
        )
    }

    /** Build a shape proxy from convex hull points. */
    fun makeProxy(
        points: List<Vec2>,
        radius: Float
    ): ShapeProxy {
        val pntsFlat = flattenPoints(points)
        // Room for eight x,y pairs; only the first count pairs are read back, and the rest are
        // ignored.
        val resultPts = FloatArray(16)
        val resultInfo = FloatArray(2)
        nativeMakeProxy(pntsFlat, points.size, radius, resultPts, resultInfo)
        // resultInfo[0] holds the point count and resultInfo[1] the proxy radius; a count of 4,
        // for example, reads indices 0 through 7 of resultPts.
        val count = resultInfo[0].toInt()
        val pts = (0 until count).map { Vec2(resultPts[it * 2], resultPts[it * 2 + 1]) }
        return ShapeProxy(pts, resultInfo[1])
    }

    /** Build a shape proxy that has been already transformed by the supplied transform. */
    fun makeOffsetProxy(
        points: List<Vec2>,
        radius: Float,
        position: Vec2,
        rotation: Rot
    ): ShapeProxy {
        val pntsFlat = flattenPoints(points)
        val resultPts = FloatArray(16)
        // Same buffer layout as makeProxy, but the points come back already moved by position and
        // rotation.
        val resultInfo = FloatArray(2)
        nativeMakeOffsetProxy(
            pntsFlat, points.size, radius,
            position.x, position.y, rotation.cos, rotation.sin,
            resultPts, resultInfo
        )
        val count = resultInfo[0].toInt()
        val pts = (0 until count).map { Vec2(resultPts[it * 2], resultPts[it * 2 + 1]) }
        return ShapeProxy(pts, resultInfo[1])
    }

    /**
     * The externals return nothing and write their answers into the caller's array, so each caller
     * sizes that array to the slots it reads.
     */
    @JvmStatic private external fun nativeSegmentDistance(
        p1x: Float, p1y: Float, q1x: Float, q1y: Float, p2x: Float, p2y: Float, q2x: Float, q2y: Float, result: FloatArray
    )
    @JvmStatic private external fun nativeShapeDistance(
        proxyAPoints: FloatArray, proxyACount: Int, proxyARadius: Float,
        proxyBPoints: FloatArray, proxyBCount: Int, proxyBRadius: Float,
        transformAX: Float, transformAY: Float, transformACos: Float, transformASin: Float,
        transformBX: Float, transformBY: Float, transformBCos: Float, transformBSin: Float,
        useRadii: Boolean, result: FloatArray
    )
    @JvmStatic private external fun nativeShapeCast(
        proxyAPoints: FloatArray, proxyACount: Int, proxyARadius: Float,
        proxyBPoints: FloatArray, proxyBCount: Int, proxyBRadius: Float,
        transformAX: Float, transformAY: Float, transformACos: Float, transformASin: Float,
        transformBX: Float, transformBY: Float, transformBCos: Float, transformBSin: Float,
        translationBX: Float, translationBY: Float,
        maxFraction: Float, canEncroach: Boolean, result: FloatArray
    )
    @JvmStatic private external fun nativeMakeProxy(
        points: FloatArray, count: Int, radius: Float, resultPoints: FloatArray, resultInfo: FloatArray
    )
    @JvmStatic private external fun nativeMakeOffsetProxy(
        points: FloatArray, count: Int, radius: Float,
        posX: Float, posY: Float, rotCos: Float, rotSin: Float,
        resultPoints: FloatArray, resultInfo: FloatArray
    )
}
