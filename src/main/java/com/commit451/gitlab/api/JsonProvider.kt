package com.commit451.gitlab.api

import kotlinx.serialization.json.Json

/**
 * The one Json configuration shared by the HTTP clients and the widget cache.
 */
object JsonProvider {

    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
        coerceInputValues = true
    }
}
