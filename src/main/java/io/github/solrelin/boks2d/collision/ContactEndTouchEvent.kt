package io.github.solrelin.boks2d.collision

import io.github.solrelin.boks2d.shapes.Shape

/** Generated when two shapes stop touching. */
data class ContactEndTouchEvent(val shapeA: Shape, val shapeB: Shape)
