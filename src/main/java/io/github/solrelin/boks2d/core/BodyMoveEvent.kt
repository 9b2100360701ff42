/*
 * Pairs a body with a transform and a fell-asleep flag.
 */
package io.github.solrelin.boks2d.core

import io.github.solrelin.boks2d.math.Transform

data class BodyMoveEvent(
    val transform: Transform,
    val body: Body,
    val fellAsleep: Boolean
)
