package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.B2_MAX_POLYGON_VERTICES
import io.github.solrelin.boks2d.math.Vec2
import kotlin.math.cos
import kotlin.math.sin

/**
 * A convex polygon with up to 8 vertices (Box2D limit).
 *
 * Use [makeBox] or [makeOffsetBox] for rectangles.
 * For regular polygons, compute vertices as `cos(angle) * radius` / `sin(angle) * radius`.
 *
 * @property vertices In local coordinates. Between 3 and 8 vertices.
 * @property radius Additional radius for edge rounding. Total size = vertices + radius.
 */
data class Polygon(
    val vertices: List<Vec2>,
    val radius: Float = 0f,
) {
    /**
     * Runs for every factory too; all boxes here have 4 vertices, so only direct construction can
     * fail.
     */
    init {
        require(vertices.size >= 3) { "Polygon must have at least 3 vertices" }
        require(vertices.size <= B2_MAX_POLYGON_VERTICES) { "Polygon must have at most 8 vertices (B2_MAX_POLYGON_VERTICES)" }
    }

    companion object {
        /**
         * Create an axis-aligned box polygon centered at the origin.
         *
         * @param halfWidth Half the box width.
         * @param halfHeight Half the box height.
         */
        fun makeBox(halfWidth: Float, halfHeight: Float) = Polygon(
            vertices = listOf(
                Vec2(-halfWidth, -halfHeight),
                Vec2(halfWidth, -halfHeight),
                Vec2(halfWidth, halfHeight),
                Vec2(-halfWidth, halfHeight),
            ),
            radius = 0f,
        )

        /**
         * Create a box polygon with an offset center and rotation.
         *
         * @param halfWidth Half the box width.
         * @param halfHeight Half the box height.
         * @param center The local center offset.
         * @param angle The local rotation angle in radians.
         */
        fun makeOffsetBox(halfWidth: Float, halfHeight: Float, center: Vec2, angle: Float = 0f): Polygon {
            // Each corner is rotated about the origin first and then shifted by center. With angle
            // = π/2, half extents 2 and 1, and center (0, 0), the corner (-2, -1) maps to (1, -2).
            val cos = cos(angle)
            val sin = sin(angle)
            // The corners are listed counter-clockwise when both half extents are positive, the
            // same order used by makeBox.
            val rawVertices = listOf(
                Vec2(-halfWidth, -halfHeight),
                Vec2(halfWidth, -halfHeight),
                Vec2(halfWidth, halfHeight),
                Vec2(-halfWidth, halfHeight),
            )
            val transformed = rawVertices.map { v ->
                Vec2(
                    center.x + cos * v.x - sin * v.y,
                    center.y + sin * v.x + cos * v.y,
                )
            }
            // The rounding radius is always 0 here; use makeRoundedBox when rounding is needed.
            return Polygon(vertices = transformed, radius = 0f)
        }

        /**
         * Create a rounded box polygon.
         *
         * @param halfWidth Half the box width (without rounding).
         * @param halfHeight Half the box height (without rounding).
         * @param radius Edge rounding radius.
         */
        fun makeRoundedBox(halfWidth: Float, halfHeight: Float, radius: Float) = Polygon(
            vertices = listOf(
                Vec2(-halfWidth, -halfHeight),
                Vec2(halfWidth, -halfHeight),
                Vec2(halfWidth, halfHeight),
                Vec2(-halfWidth, halfHeight),
            ),
            radius = radius,
        )
    }
}
