/*
 * Holds a list of BodyMoveEvent records as one data value.
 */
package io.github.solrelin.boks2d.core

data class BodyEvents(val moveEvents: List<BodyMoveEvent>)
