/*
 * Wraps native geometry routines behind Kotlin calls that take and return hull, polygon, cast,
 * mass and bounding-box values. Each public method flattens its inputs into primitive floats and
 * float arrays, allocates a fixed-size FloatArray for the result, and calls a matching private
 * external function that fills that array. A small parse helper then decodes the array according
 * to its layout. Point-containment checks and hull validation skip the array and return the native
 * Boolean directly. The object's initializer loads the native library on first access, so loading
 * happens before any external call made through this object.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.flattenPoints
import io.github.solrelin.boks2d.NativeLoader
import io.github.solrelin.boks2d.core.MassData
import io.github.solrelin.boks2d.math.Rot
import io.github.solrelin.boks2d.math.Transform
import io.github.solrelin.boks2d.math.Vec2
import io.github.solrelin.boks2d.shapes.Capsule
import io.github.solrelin.boks2d.shapes.Circle
import io.github.solrelin.boks2d.shapes.Polygon
import io.github.solrelin.boks2d.shapes.Segment
import kotlin.jvm.JvmStatic

object Geometry {
    /**
     * Kotlin runs this block once, when the object is first touched, so every public method can
     * assume the native library is already loaded.
     */
    init {
        NativeLoader.ensureLoaded()
    }

    // Computes the convex hull of a set of points
    fun computeHull(points: List<Vec2>): Hull {
        // Holds a count slot plus 16 floats, which is room for at most 8 x,y pairs; the native
        // call writes the count into slot 0 and the points after it.
        val result = FloatArray(17)
        nativeComputeHull(points.flattenPoints(), points.size, result)
        // The count comes back as a float and is truncated; a count of 3 reads result[1] through
        // result[6] as three points, and a count of 0 yields an empty hull.
        val count = result[0].toInt()
        return Hull((0 until count).map { Vec2(result[1 + it * 2], result[1 + it * 2 + 1]) })
    }

    // Returns true if a convex hull is valid according to Box2D requirements
    fun validateHull(hull: Hull): Boolean {
        // Sends only the flattened points and their count and returns the native verdict as is,
        // with no result array involved.
        return nativeValidateHull(hull.points.flattenPoints(), hull.points.size)
    }

    // Creates a Polygon from a Hull with an optional radius for rounded corners or thick outlines
    fun makePolygon(hull: Hull, radius: Float = 0.0f): Polygon {
        // Holds 18 floats in the layout parsePolygonResult expects: vertex count, then radius,
        // then up to 8 x,y pairs.
        val result = FloatArray(18)
        nativeMakePolygon(hull.points.flattenPoints(), hull.points.size, radius, result)
        return parsePolygonResult(result)
    }

    // Creates a Polygon from a Hull, offset by a position and rotation
    fun makeOffsetPolygon(hull: Hull, position: Vec2, rotation: Rot): Polygon {
        val result = FloatArray(18)
        // The rotation crosses the native boundary as its cosine and sine rather than as an angle;
        // the offset variants below follow the same convention.
        nativeMakeOffsetPolygon(hull.points.flattenPoints(), hull.points.size, position.x, position.y, rotation.cos, rotation.sin, result)
        return parsePolygonResult(result)
    }

    // Creates a rounded Polygon from a Hull, offset by a position and rotation
    fun makeOffsetRoundedPolygon(hull: Hull, position: Vec2, rotation: Rot, radius: Float): Polygon {
        val result = FloatArray(18)
        nativeMakeOffsetRoundedPolygon(hull.points.flattenPoints(), hull.points.size, position.x, position.y, rotation.cos, rotation.sin, radius, result)
        return parsePolygonResult(result)
    }

    // Creates a square
    fun makeSquare(halfWidth: Float): Polygon {
        // The square needs only the half width, and its result uses the same 18-float polygon
        // layout as the other builders.
        val result = FloatArray(18)
        nativeMakeSquare(halfWidth, result)
        return parsePolygonResult(result)
    }

    // Creates a box
    fun makeBox(halfWidth: Float, halfHeight: Float): Polygon {
        val result = FloatArray(18)
        nativeMakeBox(halfWidth, halfHeight, result)
        return parsePolygonResult(result)
    }

    // Creates a rounded box
    fun makeRoundedBox(halfWidth: Float, halfHeight: Float, radius: Float): Polygon {
        val result = FloatArray(18)
        nativeMakeRoundedBox(halfWidth, halfHeight, radius, result)
        return parsePolygonResult(result)
    }

    // Creates a box offset by a center and rotation
    fun makeOffsetBox(halfWidth: Float, halfHeight: Float, center: Vec2, rotation: Rot): Polygon {
        val result = FloatArray(18)
        nativeMakeOffsetBox(halfWidth, halfHeight, center.x, center.y, rotation.cos, rotation.sin, result)
        return parsePolygonResult(result)
    }

    // Creates a rounded box offset by a center and rotation
    fun makeOffsetRoundedBox(halfWidth: Float, halfHeight: Float, center: Vec2, rotation: Rot, radius: Float): Polygon {
        val result = FloatArray(18)
        nativeMakeOffsetRoundedBox(halfWidth, halfHeight, center.x, center.y, rotation.cos, rotation.sin, radius, result)
        return parsePolygonResult(result)
    }

    // Transforms a polygon
    fun transformPolygon(transform: Transform, polygon: Polygon): Polygon {
        val result = FloatArray(18)
        // The transform's position and cos/sin pair go first, then the polygon's vertices, count
        // and radius; the returned radius is read back from result[1] rather than copied from the
        // input polygon.
        nativeTransformPolygon(transform.position.x, transform.position.y, transform.rotation.cos, transform.rotation.sin, polygon.vertices.flattenPoints(), polygon.vertices.size, polygon.radius, result)
        return parsePolygonResult(result)
    }

    // Helper to parse native result into Polygon
    private fun parsePolygonResult(result: FloatArray): Polygon {
        // Decodes the shared polygon layout; for example, a count of 4 with radius 0.1 reads
        // radius from result[1] and vertices from result[2] through result[9], with the first
        // vertex at indices 2 and 3.
        val count = result[0].toInt()
        val radius = result[1]
        val vertices = (0 until count).map { Vec2(result[2 + it * 2], result[2 + it * 2 + 1]) }
        return Polygon(vertices, radius)
    }

    /**
     * Passes the point and the circle's center and radius as separate floats and returns the
     * native Boolean directly.
     */
    fun pointInCircle(point: Vec2, circle: Circle): Boolean {
        return nativePointInCircle(point.x, point.y, circle.center.x, circle.center.y, circle.radius)
    }

    fun pointInCapsule(point: Vec2, capsule: Capsule): Boolean {
        // The capsule is described by its two center points and its radius, in the same order the
        // ray cast, mass and AABB calls use.
        return nativePointInCapsule(point.x, point.y, capsule.center1.x, capsule.center1.y, capsule.center2.x, capsule.center2.y, capsule.radius)
    }

    fun pointInPolygon(point: Vec2, polygon: Polygon): Boolean {
        // Sends the polygon's radius along with its flattened vertices, so containment is decided
        // on the same data that the mass and AABB calls receive.
        return nativePointInPolygon(point.x, point.y, polygon.vertices.flattenPoints(), polygon.vertices.size, polygon.radius)
    }

    /**
     * Decodes the 7-float cast layout: the normal in 0 and 1, the hit point in 2 and 3, the
     * fraction in 4, the iteration count in 5 (truncated to Int), and the hit flag in 6, where any
     * nonzero value counts as a hit.
     */
    private fun parseCastOutput(result: FloatArray): CastOutput {
        return CastOutput(
            normal = Vec2(result[0], result[1]),
            point = Vec2(result[2], result[3]),
            fraction = result[4],
            iterations = result[5].toInt(),
            hit = result[6] != 0.0f
        )
    }

    // Ray cast versus circle shape
    fun rayCastCircle(input: RayCastInput, circle: Circle): CastOutput {
        // A new FloatArray starts zeroed, so any slot the native side leaves untouched decodes as
        // zero, and hit decodes as false.
        val result = FloatArray(7)
        nativeRayCastCircle(input.origin.x, input.origin.y, input.translation.x, input.translation.y, input.maxFraction, circle.center.x, circle.center.y, circle.radius, result)
        return parseCastOutput(result)
    }

    // Ray cast versus capsule shape
    fun rayCastCapsule(input: RayCastInput, capsule: Capsule): CastOutput {
        val result = FloatArray(7)
        // Sends the ray's origin, translation and maxFraction, followed by the capsule's centers
        // and radius.
        nativeRayCastCapsule(input.origin.x, input.origin.y, input.translation.x, input.translation.y, input.maxFraction, capsule.center1.x, capsule.center1.y, capsule.center2.x, capsule.center2.y, capsule.radius, result)
        return parseCastOutput(result)
    }

    // Ray cast versus segment shape
    fun rayCastSegment(input: RayCastInput, segment: Segment, oneSided: Boolean = false): CastOutput {
        val result = FloatArray(7)
        // The oneSided flag defaults to false and is forwarded unchanged as the native call's last
        // input before the result array.
        nativeRayCastSegment(input.origin.x, input.origin.y, input.translation.x, input.translation.y, input.maxFraction, segment.point1.x, segment.point1.y, segment.point2.x, segment.point2.y, oneSided, result)
        return parseCastOutput(result)
    }

    // Ray cast versus polygon shape
    fun rayCastPolygon(input: RayCastInput, polygon: Polygon): CastOutput {
        val result = FloatArray(7)
        // Sends the polygon's flattened vertices, count and radius after the ray's fields.
        nativeRayCastPolygon(input.origin.x, input.origin.y, input.translation.x, input.translation.y, input.maxFraction, polygon.vertices.flattenPoints(), polygon.vertices.size, polygon.radius, result)
        return parseCastOutput(result)
    }

    /**
     * Decodes the 4-float mass layout: mass in slot 0, the center x,y in slots 1 and 2, and
     * rotational inertia in slot 3.
     */
    private fun parseMassData(result: FloatArray): MassData {
        return MassData(mass = result[0], center = Vec2(result[1], result[2]), rotationalInertia = result[3])
    }

    // Compute mass properties of a circle
    fun computeCircleMass(circle: Circle, density: Float): MassData {
        val result = FloatArray(4)
        // Density is passed straight through, and every mass method writes into the same 4-slot
        // layout.
        nativeComputeCircleMass(circle.center.x, circle.center.y, circle.radius, density, result)
        return parseMassData(result)
    }

    // Compute mass properties of a capsule
    fun computeCapsuleMass(capsule: Capsule, density: Float): MassData {
        val result = FloatArray(4)
        nativeComputeCapsuleMass(capsule.center1.x, capsule.center1.y, capsule.center2.x, capsule.center2.y, capsule.radius, density, result)
        return parseMassData(result)
    }

    // Compute mass properties of a polygon
    fun computePolygonMass(polygon: Polygon, density: Float): MassData {
        val result = FloatArray(4)
        // Sends the polygon's flattened vertices, count and radius, followed by density.
        nativeComputePolygonMass(polygon.vertices.flattenPoints(), polygon.vertices.size, polygon.radius, density, result)
        return parseMassData(result)
    }

    /**
     * Decodes the 4-float box layout: the lower bound x,y in slots 0 and 1, then the upper bound
     * x,y in slots 2 and 3.
     */
    private fun parseAABB(result: FloatArray): AABB {
        return AABB(lowerBound = Vec2(result[0], result[1]), upperBound = Vec2(result[2], result[3]))
    }

    // Compute the bounding box of a transformed circle
    fun computeCircleAABB(circle: Circle, transform: Transform): AABB {
        val result = FloatArray(4)
        // The shape's local data goes first, then the transform as position x,y followed by the
        // rotation's cos and sin; the other AABB methods use the same order.
        nativeComputeCircleAABB(circle.center.x, circle.center.y, circle.radius, transform.position.x, transform.position.y, transform.rotation.cos, transform.rotation.sin, result)
        return parseAABB(result)
    }

    // Compute the bounding box of a transformed capsule
    fun computeCapsuleAABB(capsule: Capsule, transform: Transform): AABB {
        val result = FloatArray(4)
        nativeComputeCapsuleAABB(capsule.center1.x, capsule.center1.y, capsule.center2.x, capsule.center2.y, capsule.radius, transform.position.x, transform.position.y, transform.rotation.cos, transform.rotation.sin, result)
        return parseAABB(result)
    }

    // Compute the bounding box of a transformed polygon
    fun computePolygonAABB(polygon: Polygon, transform: Transform): AABB {
        val result = FloatArray(4)
        nativeComputePolygonAABB(polygon.vertices.flattenPoints(), polygon.vertices.size, polygon.radius, transform.position.x, transform.position.y, transform.rotation.cos, transform.rotation.sin, result)
        return parseAABB(result)
    }

    // Compute the bounding box of a transformed segment
    fun computeSegmentAABB(segment: Segment, transform: Transform): AABB {
        val result = FloatArray(4)
        // A segment has no radius, so only its two endpoints precede the transform.
        nativeComputeSegmentAABB(segment.point1.x, segment.point1.y, segment.point2.x, segment.point2.y, transform.position.x, transform.position.y, transform.rotation.cos, transform.rotation.sin, result)
        return parseAABB(result)
    }

    /**
     * Unlike the ray casts, no origin is sent; the moving shape is described only by the proxy's
     * flattened points, count and radius, then the translation and maxFraction.
     */
    fun shapeCastCircle(input: ShapeCastInput, circle: Circle): CastOutput {
        val result = FloatArray(7)
        // The target circle's center and radius follow the proxy and translation fields, and the
        // 7-float result is decoded by the same helper the ray casts use.
        nativeShapeCastCircle(
            input.proxy.points.flattenPoints(), input.proxy.points.size, input.proxy.radius,
            input.translation.x, input.translation.y,
            input.maxFraction,
            circle.center.x, circle.center.y, circle.radius,
            result
        )
        return parseCastOutput(result)
    }

    fun shapeCastCapsule(input: ShapeCastInput, capsule: Capsule): CastOutput {
        val result = FloatArray(7)
        // The target capsule's two centers and radius follow the proxy, translation and
        // maxFraction fields.
        nativeShapeCastCapsule(
            input.proxy.points.flattenPoints(), input.proxy.points.size, input.proxy.radius,
            input.translation.x, input.translation.y,
            input.maxFraction,
            capsule.center1.x, capsule.center1.y, capsule.center2.x, capsule.center2.y, capsule.radius,
            result
        )
        return parseCastOutput(result)
    }

    fun shapeCastSegment(input: ShapeCastInput, segment: Segment): CastOutput {
        val result = FloatArray(7)
        // The target segment's two endpoints follow the proxy fields; no radius is sent for the
        // segment.
        nativeShapeCastSegment(
            input.proxy.points.flattenPoints(), input.proxy.points.size, input.proxy.radius,
            input.translation.x, input.translation.y,
            input.maxFraction,
            segment.point1.x, segment.point1.y, segment.point2.x, segment.point2.y,
            result
        )
        return parseCastOutput(result)
    }

    fun shapeCastPolygon(input: ShapeCastInput, polygon: Polygon): CastOutput {
        val result = FloatArray(7)
        // This call takes two flattened point arrays, each with its own count and radius: the
        // proxy's first, then the target polygon's.
        nativeShapeCastPolygon(
            input.proxy.points.flattenPoints(), input.proxy.points.size, input.proxy.radius,
            input.translation.x, input.translation.y,
            input.maxFraction,
            polygon.vertices.flattenPoints(), polygon.vertices.size, polygon.radius,
            result
        )
        return parseCastOutput(result)
    }

    @JvmStatic
    private external fun nativeComputeHull(points: FloatArray, count: Int, result: FloatArray)

    @JvmStatic
    private external fun nativeValidateHull(points: FloatArray, count: Int): Boolean

    @JvmStatic
    private external fun nativeMakePolygon(hullPoints: FloatArray, hullCount: Int, radius: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeMakeOffsetPolygon(hullPoints: FloatArray, hullCount: Int, posX: Float, posY: Float, rotCos: Float, rotSin: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeMakeOffsetRoundedPolygon(hullPoints: FloatArray, hullCount: Int, posX: Float, posY: Float, rotCos: Float, rotSin: Float, radius: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeMakeSquare(halfWidth: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeMakeBox(halfWidth: Float, halfHeight: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeMakeRoundedBox(halfWidth: Float, halfHeight: Float, radius: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeMakeOffsetBox(halfWidth: Float, halfHeight: Float, cx: Float, cy: Float, rotCos: Float, rotSin: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeMakeOffsetRoundedBox(halfWidth: Float, halfHeight: Float, cx: Float, cy: Float, rotCos: Float, rotSin: Float, radius: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeTransformPolygon(px: Float, py: Float, rotCos: Float, rotSin: Float, verts: FloatArray, vertCount: Int, radius: Float, result: FloatArray)

    @JvmStatic
    private external fun nativePointInCircle(px: Float, py: Float, cx: Float, cy: Float, radius: Float): Boolean

    @JvmStatic
    private external fun nativePointInCapsule(px: Float, py: Float, c1x: Float, c1y: Float, c2x: Float, c2y: Float, radius: Float): Boolean

    @JvmStatic
    private external fun nativePointInPolygon(px: Float, py: Float, verts: FloatArray, vertCount: Int, radius: Float): Boolean

    @JvmStatic
    private external fun nativeRayCastCircle(ox: Float, oy: Float, tx: Float, ty: Float, maxFraction: Float, cx: Float, cy: Float, radius: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeRayCastCapsule(ox: Float, oy: Float, tx: Float, ty: Float, maxFraction: Float, c1x: Float, c1y: Float, c2x: Float, c2y: Float, radius: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeRayCastSegment(ox: Float, oy: Float, tx: Float, ty: Float, maxFraction: Float, p1x: Float, p1y: Float, p2x: Float, p2y: Float, oneSided: Boolean, result: FloatArray)

    @JvmStatic
    private external fun nativeRayCastPolygon(ox: Float, oy: Float, tx: Float, ty: Float, maxFraction: Float, verts: FloatArray, vertCount: Int, radius: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeComputeCircleMass(cx: Float, cy: Float, radius: Float, density: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeComputeCapsuleMass(c1x: Float, c1y: Float, c2x: Float, c2y: Float, radius: Float, density: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeComputePolygonMass(verts: FloatArray, vertCount: Int, radius: Float, density: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeComputeCircleAABB(cx: Float, cy: Float, radius: Float, px: Float, py: Float, rotCos: Float, rotSin: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeComputeCapsuleAABB(c1x: Float, c1y: Float, c2x: Float, c2y: Float, radius: Float, px: Float, py: Float, rotCos: Float, rotSin: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeComputePolygonAABB(verts: FloatArray, vertCount: Int, radius: Float, px: Float, py: Float, rotCos: Float, rotSin: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeComputeSegmentAABB(p1x: Float, p1y: Float, p2x: Float, p2y: Float, px: Float, py: Float, rotCos: Float, rotSin: Float, result: FloatArray)

    @JvmStatic
    private external fun nativeShapeCastCircle(
        proxyPoints: FloatArray, proxyCount: Int, proxyRadius: Float, tx: Float, ty: Float, maxFraction: Float,
        cx: Float, cy: Float, radius: Float, result: FloatArray
    )

    @JvmStatic
    private external fun nativeShapeCastCapsule(
        proxyPoints: FloatArray, proxyCount: Int, proxyRadius: Float, tx: Float, ty: Float, maxFraction: Float,
        c1x: Float, c1y: Float, c2x: Float, c2y: Float, radius: Float, result: FloatArray
    )

    @JvmStatic
    private external fun nativeShapeCastSegment(
        proxyPoints: FloatArray, proxyCount: Int, proxyRadius: Float, tx: Float, ty: Float, maxFraction: Float,
        p1x: Float, p1y: Float, p2x: Float, p2y: Float, result: FloatArray
    )

    @JvmStatic
    private external fun nativeShapeCastPolygon(
        proxyPoints: FloatArray, proxyCount: Int, proxyRadius: Float, tx: Float, ty: Float, maxFraction: Float,
        verts: FloatArray, vertCount: Int, radius: Float, result: FloatArray
    )
}
