package io.github.solrelin.boks2d.joints

import io.github.solrelin.boks2d.core.Body

/**
 * A minimal "do not collide" marker between two bodies.
 */
data class FilterJointDef(
    val bodyA: Body,
    val bodyB: Body,
)
