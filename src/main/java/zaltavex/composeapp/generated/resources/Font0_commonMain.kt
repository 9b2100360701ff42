/*
 * Registers the three font resources by name and defines each lazily as a single default variant
 * that points at its own .ttf file under the font folder.
 */
@file:OptIn(InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // Map keys repeat the property names, without the font: prefix that each id carries.
  map.put("roboto_condensed_regular", Res.font.roboto_condensed_regular)
  map.put("roboto_medium", Res.font.roboto_medium)
  map.put("roboto_mono_regular", Res.font.roboto_mono_regular)
}

/**
 * Fonts give -1 for both offset and size, not the positive slice values that entries inside the
 * shared strings file carry.
 */
internal val Res.font.roboto_condensed_regular: FontResource by lazy {
      FontResource(id = "font:roboto_condensed_regular", items =
      setOf(ResourceItem(setOf(),
      "${MD}font/roboto_condensed_regular.ttf", -1L, -1L)))
    }

internal val Res.font.roboto_medium: FontResource by lazy {
      FontResource(id = "font:roboto_medium", items =
      setOf(ResourceItem(setOf(),
      "${MD}font/roboto_medium.ttf", -1L, -1L)))
    }

internal val Res.font.roboto_mono_regular: FontResource by lazy {
      FontResource(id = "font:roboto_mono_regular", items =
      setOf(ResourceItem(setOf(),
      "${MD}font/roboto_mono_regular.ttf", -1L, -1L)))
    }
