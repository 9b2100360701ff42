/*
 * Declares lazily built string resource handles, each pointing at one byte range of a shared
 * strings file in the common resource set, and registers them under their keys in a caller's map.
 * Each handle carries a single ResourceItem with an empty qualifier set, so that one range serves
 * every locale and configuration. Reading a property creates its StringResource once and reuses it
 * afterwards. The collecting function reads all eleven properties, so calling it builds every
 * handle.
 */
@file:OptIn(InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by all entries; each ResourceItem appends the values/strings file name to it.
 */
private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"

/**
 * The two numbers are a byte offset and a length inside the file. This entry reads 61 bytes
 * starting at 21686, covering bytes 21686 through 21746, just before the offset of the next entry.
 */
internal val Res.string.user_remove_error: StringResource by lazy {
      StringResource("string:user_remove_error", "user_remove_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21686, 61)
      ))
    }

internal val Res.string.wait_for_project_to_load: StringResource by lazy {
      StringResource("string:wait_for_project_to_load", "wait_for_project_to_load", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21748, 72)
      ))
    }

internal val Res.string.welcome: StringResource by lazy {
      StringResource("string:welcome", "welcome", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21961, 39)
      ))
    }

/**
 * Properties are not declared in byte order: this range, 21821 through 21959, lies before the
 * range for welcome, which starts at 21961.
 */
internal val Res.string.welcome_message: StringResource by lazy {
      StringResource("string:welcome_message", "welcome_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21821, 139)
      ))
    }

internal val Res.string.widget_choose_account: StringResource by lazy {
      StringResource("string:widget_choose_account", "widget_choose_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22001, 49)
      ))
    }

internal val Res.string.widget_config_no_accounts: StringResource by lazy {
      StringResource("string:widget_config_no_accounts", "widget_config_no_accounts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22051, 49)
      ))
    }

internal val Res.string.widget_feed: StringResource by lazy {
      StringResource("string:widget_feed", "widget_feed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22101, 27)
      ))
    }

internal val Res.string.widget_loading: StringResource by lazy {
      StringResource("string:widget_loading", "widget_loading", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22129, 38)
      ))
    }

internal val Res.string.write_tab: StringResource by lazy {
      StringResource("string:write_tab", "write_tab", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22168, 25)
      ))
    }

internal val Res.string.yes: StringResource by lazy {
      StringResource("string:yes", "yes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22194, 15)
      ))
    }

internal val Res.string.description_menu: StringResource by lazy {
      StringResource("string:description_menu", "description_menu", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 22210, 32)
      ))
    }

/**
 * Keys match each resource's own name string. put overwrites an existing entry with the same key
 * rather than failing, and reading each property here forces its lazy initialisation.
 */
@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  map.put("user_remove_error", Res.string.user_remove_error)
  map.put("wait_for_project_to_load", Res.string.wait_for_project_to_load)
  map.put("welcome", Res.string.welcome)
  map.put("welcome_message", Res.string.welcome_message)
  map.put("widget_choose_account", Res.string.widget_choose_account)
  map.put("widget_config_no_accounts", Res.string.widget_config_no_accounts)
  map.put("widget_feed", Res.string.widget_feed)
  map.put("widget_loading", Res.string.widget_loading)
  map.put("write_tab", Res.string.write_tab)
  map.put("yes", Res.string.yes)
  map.put("description_menu", Res.string.description_menu)
}
