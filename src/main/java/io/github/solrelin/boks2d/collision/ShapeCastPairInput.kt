package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.math.Transform
import io.github.solrelin.boks2d.math.Vec2

// Shape cast between two proxies: proxy A stays at [transformA] while proxy B
// starts at [transformB] and moves by [translationB].
public data class ShapeCastPairInput(
    val proxyA: ShapeProxy,
    val proxyB: ShapeProxy,
    val transformA: Transform = Transform.Identity,
    val transformB: Transform = Transform.Identity,
    val translationB: Vec2,
    val maxFraction: Float = 1.0f,
    val canEncroach: Boolean = false,
)
