/*
 * Holds one required href string; kotlinx.serialization decoding fails when href is absent.
 */
package com.commit451.gitlab.model.rss

import kotlinx.serialization.Serializable

@Serializable
class Link(
        val href: String
)
