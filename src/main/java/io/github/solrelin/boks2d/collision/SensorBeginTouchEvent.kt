/*
 * Pairs the sensor shape with the visiting shape when a touch begins.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.shapes.Shape

data class SensorBeginTouchEvent(
    val sensorShape: Shape,
    val visitorShape: Shape,
)
