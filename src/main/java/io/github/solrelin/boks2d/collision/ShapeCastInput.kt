package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Vec2

// Casts [proxy] along [translation], up to [maxFraction] of it.
public data class ShapeCastInput(
    val proxy: ShapeProxy,
    val translation: Vec2,
    val maxFraction: Float = 1.0f,
)
