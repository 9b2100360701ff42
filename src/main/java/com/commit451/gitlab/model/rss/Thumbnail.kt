/*
 * Holds one required url string; kotlinx.serialization decoding fails when url is absent.
 */
package com.commit451.gitlab.model.rss

import kotlinx.serialization.Serializable

@Serializable
class Thumbnail(
        val url: String
)
