/*
 * Three body kinds; BodyDef defaults its type to Static.
 */
package io.github.solrelin.boks2d.core

enum class BodyType {
    Static,
    Kinematic,
    Dynamic
}
