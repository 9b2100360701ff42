/*
 * Holds the three values the debug page shows; each is null when unknown.
 */
package com.commit451.gitlab.debug

data class DebugState(
    val serverUrl: String? = null,
    val username: String? = null,
    val appVersion: String? = null,
)
