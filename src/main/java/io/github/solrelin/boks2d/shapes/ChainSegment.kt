package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.math.Vec2

/**
 * A smooth chain segment with adjacent ghost points.
 *
 * @property ghost1 The point before the segment's first point.
 * @property segment The chain segment itself.
 * @property ghost2 The point after the segment's second point.
 * @property chainId The parent chain ID.
 */
data class ChainSegment(
    val ghost1: Vec2,
    val segment: Segment,
    val ghost2: Vec2,
    val chainId: Int,
)
