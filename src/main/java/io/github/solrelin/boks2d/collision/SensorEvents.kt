/*
 * Holds the sensor begin-touch and end-touch event lists together as one value.
 */
package io.github.solrelin.boks2d.collision

public data class SensorEvents(
    val beginEvents: List<SensorBeginTouchEvent>,
    val endEvents: List<SensorEndTouchEvent>,
) {
    public val hasEvents: Boolean get() = beginEvents.isNotEmpty() || endEvents.isNotEmpty()

    public companion object {
        // Both lists are empty, so hasEvents reads false.
        public val Empty: SensorEvents = SensorEvents(emptyList(), emptyList())
    }
}
