/*
 * Carries a translation vector together with an iteration count as one result.
 */
package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

data class PlaneSolverResult(
    val translation: Vec2,
    val iterationCount: Int,
)
