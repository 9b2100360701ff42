/*
 * Converts Vec2 lists into interleaved float arrays and rebuilds ContactData lists from flat
 * handle and float arrays, one fixed-size record per contact.
 */
package io.github.solrelin.boks2d

import io.github.solrelin.boks2d.collision.ContactData
import io.github.solrelin.boks2d.math.Vec2
import io.github.solrelin.boks2d.shapes.Shape

internal fun flattenPoints(points: List<Vec2>): FloatArray {
    // Two floats per point, x then y, so [(1,2),(3,4)] becomes [1,2,3,4].
    val result = FloatArray(points.size * 2)
    points.forEachIndexed { i, v ->
        result[i * 2] = v.x
        result[i * 2 + 1] = v.y
    }
    return result
}

/**
 * Only the first actualCount records are read; shapeHandles needs two entries and floatData nine
 * per contact, or indexing throws.
 */
internal fun parseContactData(
    actualCount: Int,
    shapeHandles: LongArray,
    floatData: FloatArray,
): List<ContactData> =
    (0 until actualCount).map { c ->
        val shape0 = Shape(shapeHandles[c * 2])
        val shape1 = Shape(shapeHandles[c * 2 + 1])
        // Nine floats per contact: normal (2), up to two points with separation (3 each), point count.
        val f = c * 9
        // The count arrives as a float in the last slot; values above two still give two points.
        val pointCount = floatData[f + 8].toInt()
        val points = mutableListOf<Vec2>()
        val separations = mutableListOf<Float>()
        if (pointCount >= 1) {
            points.add(Vec2(floatData[f + 2], floatData[f + 3]))
            separations.add(floatData[f + 4])
        }
        if (pointCount >= 2) {
            points.add(Vec2(floatData[f + 5], floatData[f + 6]))
            separations.add(floatData[f + 7])
        }
        ContactData(
            shape0 = shape0,
            shape1 = shape1,
            normal = Vec2(floatData[f], floatData[f + 1]),
            points = points,
            separations = separations,
        )
    }
