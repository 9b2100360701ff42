/*
 * Holds the about screen's version text, which is null when none is known.
 */
package com.commit451.gitlab.about

data class AboutState(
    val appVersion: String? = null,
)
