/*
 * Carries two visit counts, one for nodes and one for leaves, as one value.
 */
package io.github.solrelin.boks2d.collision

public data class TreeStats(
    val nodeVisits: Int,
    val leafVisits: Int,
)
