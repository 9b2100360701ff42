package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.shapes.Shape

/** Generated when two shapes begin touching. */
data class ContactBeginTouchEvent(val shapeA: Shape, val shapeB: Shape)
