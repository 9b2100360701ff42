package io.github.solrelin.boks2d.joints

/** Identifies the concrete kind of a [Joint]. */
enum class JointType { Distance, Motor, Mouse, Prismatic, Revolute, Weld, Wheel, Filter }
