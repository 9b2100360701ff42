/*
 * Bundles ten integer counts covering bodies, shapes, contacts, joints, islands, tree heights and
 * bytes.
 */
package io.github.solrelin.boks2d.core

data class Counters(
    val bodyCount: Int,
    val shapeCount: Int,
    val contactCount: Int,
    val jointCount: Int,
    val islandCount: Int,
    val stackUsed: Int,
    val staticTreeHeight: Int,
    val treeHeight: Int,
    val byteCount: Int,
    val taskCount: Int
)
