package com.commit451.gitlab.util

import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant

object DateUtil {

    /**
     * The time from [start] to [end] in whole seconds, e.g. "1h 2m 5s".
     */
    fun getTimeTaken(start: Instant, end: Instant): String =
        (end - start).inWholeSeconds.coerceAtLeast(0).seconds.toString()
}
