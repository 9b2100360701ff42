/*
 * Registers the six relative-time plural resources, from seconds to years, and defines each lazily
 * as one default variant stored as a slice of the shared compiled strings file. The collector
 * reads every property as it puts it, so collecting builds all six objects at once.
 */
@file:OptIn(InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  // Entries are put in alphabetical order rather than by unit size, and mutableMapOf keeps
  // insertion order, so iterating the map follows it.
  map.put("time_days_ago", Res.plurals.time_days_ago)
  map.put("time_hours_ago", Res.plurals.time_hours_ago)
  map.put("time_minutes_ago", Res.plurals.time_minutes_ago)
  map.put("time_months_ago", Res.plurals.time_months_ago)
  map.put("time_seconds_ago", Res.plurals.time_seconds_ago)
  map.put("time_years_ago", Res.plurals.time_years_ago)
}

/**
 * 10 + 69 = 79, one short of where time_hours_ago starts at 80, and the same one-byte step holds
 * through time_years_ago.
 */
internal val Res.plurals.time_days_ago: PluralStringResource by lazy {
      PluralStringResource(id = "plurals:time_days_ago", key = "time_days_ago", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 10L, 69L)))
    }

internal val Res.plurals.time_hours_ago: PluralStringResource by lazy {
      PluralStringResource(id = "plurals:time_hours_ago", key = "time_hours_ago", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 80L, 74L)))
    }

internal val Res.plurals.time_minutes_ago: PluralStringResource by lazy {
      PluralStringResource(id = "plurals:time_minutes_ago", key = "time_minutes_ago", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 155L, 80L)))
    }

internal val Res.plurals.time_months_ago: PluralStringResource by lazy {
      PluralStringResource(id = "plurals:time_months_ago", key = "time_months_ago", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 236L, 75L)))
    }

internal val Res.plurals.time_seconds_ago: PluralStringResource by lazy {
      PluralStringResource(id = "plurals:time_seconds_ago", key = "time_seconds_ago", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 312L, 80L)))
    }

/**
 * This slice ends at 393 + 74 = 467, just before the build_tabs array at 468, so plurals and
 * arrays share one file without overlap.
 */
internal val Res.plurals.time_years_ago: PluralStringResource by lazy {
      PluralStringResource(id = "plurals:time_years_ago", key = "time_years_ago", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 393L, 74L)))
    }
