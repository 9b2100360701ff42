package com.commit451.gitlab.util

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Instant
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.just_now
import zaltavex.composeapp.generated.resources.time_days_ago
import zaltavex.composeapp.generated.resources.time_hours_ago
import zaltavex.composeapp.generated.resources.time_minutes_ago
import zaltavex.composeapp.generated.resources.time_months_ago
import zaltavex.composeapp.generated.resources.time_seconds_ago
import zaltavex.composeapp.generated.resources.time_years_ago

/**
 * The time from [instant] to now in words, in its largest whole unit: "5 minutes ago",
 * "3 days ago", "2 years ago", and "just now" under one second. Months count 30 days and years
 * 365. The resources only have past forms, so a time in the future (a due date) reads in plain
 * English, "in 3 days".
 */
@Composable
fun relativeTimeSpanString(instant: Instant): String {
    val elapsed = Clock.System.now() - instant
    if (elapsed.isNegative()) return futureSpan(-elapsed)
    val days = elapsed.inWholeDays
    return when {
        elapsed.inWholeSeconds < 1 -> stringResource(Res.string.just_now)
        elapsed.inWholeMinutes < 1 -> plural(Res.plurals.time_seconds_ago, elapsed.inWholeSeconds)
        elapsed.inWholeHours < 1 -> plural(Res.plurals.time_minutes_ago, elapsed.inWholeMinutes)
        days < 1 -> plural(Res.plurals.time_hours_ago, elapsed.inWholeHours)
        days < 30 -> plural(Res.plurals.time_days_ago, days)
        days < 365 -> plural(Res.plurals.time_months_ago, days / 30)
        else -> plural(Res.plurals.time_years_ago, days / 365)
    }
}

/** Extension form of [relativeTimeSpanString]. */
@JvmName("relativeTimeSpanStringOf")
@Composable
fun Instant.relativeTimeSpanString(): String = relativeTimeSpanString(this)

@Composable
private fun plural(resource: org.jetbrains.compose.resources.PluralStringResource, count: Long): String =
    pluralStringResource(resource, count.toInt(), count.toInt())

private fun futureSpan(ahead: Duration): String {
    val (count, unit) = when {
        ahead.inWholeMinutes < 1 -> ahead.inWholeSeconds to "second"
        ahead.inWholeHours < 1 -> ahead.inWholeMinutes to "minute"
        ahead < 1.days -> ahead.inWholeHours to "hour"
        ahead.inWholeDays < 30 -> ahead.inWholeDays to "day"
        ahead.inWholeDays < 365 -> ahead.inWholeDays / 30 to "month"
        else -> ahead.inWholeDays / 365 to "year"
    }
    return "in $count $unit" + if (count == 1L) "" else "s"
}
