package io.github.solrelin.boks2d.shapes

import io.github.solrelin.boks2d.math.Vec2

/**
 * Definition for creating a chain shape.
 *
 * @property points The vertices of the chain.
 * @property isLoop Whether this chain is a closed loop (first and last points connect).
 * @property materials Optional per-segment surface materials.
 * @property filter Collision filter.
 * @property enableSensorEvents Whether to enable sensor events for chain segments.
 */
data class ChainDef(
    val points: List<Vec2>,
    val isLoop: Boolean = false,
    val materials: List<SurfaceMaterial>? = null,
    val filter: Filter = Filter.Default,
    val enableSensorEvents: Boolean = false,
)
