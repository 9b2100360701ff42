package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

/**
 * Axis-aligned bounding box (AABB) in world coordinates.
 *
 * It is defined by its lower-left corner ([lowerBound]) and
 * upper-right corner ([upperBound]).
 *
 * @property lowerBound  Minimum corner (left-bottom).
 * @property upperBound  Maximum corner (right-top).
 */
data class AABB(
    val lowerBound: Vec2,
    val upperBound: Vec2,
) {
    /** Center of the box. */
    val center: Vec2 get() = Vec2(
        (lowerBound.x + upperBound.x) * 0.5f,
        (lowerBound.y + upperBound.y) * 0.5f,
    )

    /** Half-extents (width/2, height/2). */
    val extents: Vec2 get() = Vec2(
        (upperBound.x - lowerBound.x) * 0.5f,
        (upperBound.y - lowerBound.y) * 0.5f,
    )

    /** Width of the box. */
    val width: Float get() = upperBound.x - lowerBound.x

    /** Height of the box. */
    val height: Float get() = upperBound.y - lowerBound.y

    /**
     * Tests whether this AABB fully contains [other].
     */
    fun contains(other: AABB): Boolean =
        lowerBound.x <= other.lowerBound.x &&
        lowerBound.y <= other.lowerBound.y &&
        upperBound.x >= other.upperBound.x &&
        upperBound.y >= other.upperBound.y

    /**
     * Tests whether this AABB contains the given point [point].
     */
    fun contains(point: Vec2): Boolean =
        point.x >= lowerBound.x &&
        point.y >= lowerBound.y &&
        point.x <= upperBound.x &&
        point.y <= upperBound.y

    /**
     * Tests whether this AABB overlaps with [other].
     */
    fun overlaps(other: AABB): Boolean =
        lowerBound.x <= other.upperBound.x &&
        upperBound.x >= other.lowerBound.x &&
        lowerBound.y <= other.upperBound.y &&
        upperBound.y >= other.lowerBound.y

    /**
     * Boxes built here invert center and extents: fromCenterExtents(b.center, b.extents) gives
     * back b, up to float rounding.
     */
    companion object {
        /**
         * Creates an [AABB] from a [center] and [extents] (half-width, half-height).
         */
        fun fromCenterExtents(center: Vec2, extents: Vec2): AABB {
            // Example: center (2, 3) with extents (1, 0.5) gives lowerBound (1, 2.5) and
            // upperBound (3, 3.5). Extents are not checked, so a negative extent puts lowerBound
            // above upperBound on that axis.
            return AABB(
                Vec2(center.x - extents.x, center.y - extents.y),
                Vec2(center.x + extents.x, center.y + extents.y),
            )
        }
    }
}
