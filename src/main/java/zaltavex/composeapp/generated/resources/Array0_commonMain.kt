/*
 * Registers the three string-array resources under their keys and defines each one lazily,
 * pointing into the shared compiled strings file with an empty qualifier set, so each has a single
 * default variant.
 */
@file:OptIn(InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringArrayResource

/**
 * Must match the prefix that Res.readBytes and Res.getUri add, since every item path here is built
 * from it.
 */
private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainArray0Resources(map: MutableMap<String, StringArrayResource>) {
  map.put("build_tabs", Res.array.build_tabs)
  map.put("projects_tabs", Res.array.projects_tabs)
  map.put("search_tabs", Res.array.search_tabs)
}

/**
 * The two numbers are the offset and size within the shared file: 468 + 41 = 509, just before
 * projects_tabs starts at 510.
 */
internal val Res.array.build_tabs: StringArrayResource by lazy {
      StringArrayResource(id = "string-array:build_tabs", key = "build_tabs", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 468L, 41L)))
    }

internal val Res.array.projects_tabs: StringArrayResource by lazy {
      StringArrayResource(id = "string-array:projects_tabs", key = "projects_tabs", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 510L, 69L)))
    }

internal val Res.array.search_tabs: StringArrayResource by lazy {
      StringArrayResource(id = "string-array:search_tabs", key = "search_tabs", items =
      setOf(ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 580L, 76L)))
    }
