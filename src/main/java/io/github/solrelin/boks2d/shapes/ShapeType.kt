package io.github.solrelin.boks2d.shapes

/**
 * The type of shape.
 */
enum class ShapeType {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal values.
     */
    Circle,
    Capsule,
    Segment,
    Polygon,
    ChainSegment
}
