/*
 * Declares the app's 65 shared drawables as lazily built DrawableResource values hung off
 * Res.drawable, and registers them all in a name-keyed map. Each property pairs an id of the form
 * "drawable:<name>" with one ResourceItem that has no qualifiers and points at a single .xml or
 * .png file under MD. Nothing is built until a property is first read, and later reads return that
 * same instance. _collectCommonMainDrawable0Resources reads every property in turn, so one call
 * builds all 65 and stores them under their bare names. For each entry the map key, the id suffix,
 * the property name and the file base name are the same string.
 */
package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared prefix for every resource path in this file. It ends in a slash because paths are built
 * by plain concatenation: "${MD}drawable/header.png" becomes
 * "composeResources/zaltavex.composeapp.generated.resources/drawable/header.png". Changing it moves
 * all 65 paths at once, so it has to match where the files are packaged.
 */
private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"

/**
 * The opt-in is required because the DrawableResource and ResourceItem constructors used below are
 * marked InternalResourceApi, and the compiler rejects unmarked uses of them. Every property in
 * this file repeats the annotation for that reason.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.gradient_header: DrawableResource by lazy {
      // by lazy puts off construction until Res.drawable.gradient_header is first read, then
      // caches the result. In the default synchronized mode, concurrent first reads still end up
      // storing a single instance. The id "drawable:gradient_header" is the type prefix plus the
      // property name.
      DrawableResource("drawable:gradient_header", setOf(
        ResourceItem(setOf(), "${MD}drawable/gradient_header.xml", -1, -1),
      ))
    }

/**
 * This is one of four .png entries, with ic_fork, ic_logo and logo_commit451; the other 61 point
 * at .xml files. The library's painter loading inspects the path's extension, so these four are
 * decoded as bitmaps and the .xml files are read as vector drawables. Converting a file to another
 * format means changing its path here as well.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.header: DrawableResource by lazy {
      // The set holds exactly one ResourceItem, and its empty qualifier set makes it match any
      // locale, theme or density, so there is no other variant to choose. The two -1 values fill
      // the offset and size slots, and with both at -1 the library reads the whole file at the
      // path instead of a byte range.
      DrawableResource("drawable:header", setOf(
        ResourceItem(setOf(), "${MD}drawable/header.png", -1, -1),
      ))
    }

/**
 * The "24dp" in this name appears only in the id and the file name. No size is passed here, so the
 * drawn size comes from the file itself or from the caller.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_about_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_about_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_about_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_activity_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_activity_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_activity_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_adb_white_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_adb_white_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_adb_white_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_add_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_add_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_add_24dp.xml", -1, -1),
      ))
    }

/**
 * ic_add_96dp and ic_add_24dp are separate resources with separate files, not two density variants
 * of one id. Neither carries a qualifier that would let the library pick one over the other, so
 * callers choose by reading the property they want.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_add_96dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_add_96dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_add_96dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_arrow_down_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_down_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_arrow_down_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_artifacts: DrawableResource by lazy {
      DrawableResource("drawable:ic_artifacts", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_artifacts.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_assign_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_assign_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_assign_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_attachment_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_attachment_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_attachment_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_back_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_back_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_back_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_camera_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_camera_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_camera_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_changed_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_changed_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_changed_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_check_circle_black_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_check_circle_black_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_check_circle_black_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_chevron_right_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_chevron_right_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_chevron_right_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_close_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_close_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_close_24dp.xml", -1, -1),
      ))
    }

/**
 * The white variant is its own resource rather than a tint of ic_close_24dp. It has a different id
 * and a different file, and nothing here applies a color.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_close_white_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_close_white_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_close_white_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_edit_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_edit_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_edit_24dp.xml", -1, -1),
      ))
    }

/**
 * Unlike most ic_ entries, the ten ic_empty_* names carry no size suffix. Their declarations are
 * otherwise built the same way as every other entry.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_activity: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_activity", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_activity.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_commits: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_commits", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_commits.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_favorites: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_favorites", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_favorites.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_issues: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_issues", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_issues.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_members: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_members", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_members.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_merge_requests: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_merge_requests", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_merge_requests.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_milestones: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_milestones", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_milestones.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_notes: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_notes", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_notes.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_pipelines: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_pipelines", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_pipelines.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_empty_search: DrawableResource by lazy {
      DrawableResource("drawable:ic_empty_search", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_empty_search.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_file_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_file_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_file_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_folder_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_folder_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_folder_24dp.xml", -1, -1),
      ))
    }

/**
 * A worked example of the naming rule: property ic_fork, id "drawable:ic_fork", map key "ic_fork",
 * path MD followed by "drawable/ic_fork.png". Adding a drawable means keeping these four strings
 * in step and adding a matching put in the collect function below. Without that put, a lookup by
 * name misses the new drawable even though the property itself works.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_fork: DrawableResource by lazy {
      DrawableResource("drawable:ic_fork", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fork.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_gallery_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_gallery_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gallery_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_group_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_group_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_group_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_home_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_info_outline_white_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_info_outline_white_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_info_outline_white_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_issue: DrawableResource by lazy {
      DrawableResource("drawable:ic_issue", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_issue.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_jobs: DrawableResource by lazy {
      DrawableResource("drawable:ic_jobs", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_jobs.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_keyboard_arrow_down_white_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_arrow_down_white_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_keyboard_arrow_down_white_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_keyboard_arrow_up_white_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_arrow_up_white_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_keyboard_arrow_up_white_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_lock_open_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_lock_open_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_lock_open_24dp.xml", -1, -1),
      ))
    }

/**
 * ic_logo and logo_commit451 are separate .png files with separate ids. Each property has its own
 * lazy delegate, so reading one never builds the other.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_logo.png", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_menu_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_menu_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_menu_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_merge_request_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_merge_request_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_merge_request_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_milestone_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_milestone_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_milestone_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_open_in_browser_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_open_in_browser_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_open_in_browser_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_overflow_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_overflow_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_overflow_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_person_add_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_person_add_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_person_add_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_pipelines: DrawableResource by lazy {
      DrawableResource("drawable:ic_pipelines", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_pipelines.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_private_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_private_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_private_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_project_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_project_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_project_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_public_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_public_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_public_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_remove_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_remove_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_remove_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_remove_circle_black_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_remove_circle_black_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_remove_circle_black_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_repo_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_repo_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_repo_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_save_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_save_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_save_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_search_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_search_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_search_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_send_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_send_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_send_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_share_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_share_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_share_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_star_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_star_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_star_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_todo_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_todo_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_todo_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_unknown_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_unknown_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_unknown_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_visibility_off_white_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_visibility_off_white_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_visibility_off_white_24dp.xml", -1, -1),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_wiki_24dp: DrawableResource by lazy {
      DrawableResource("drawable:ic_wiki_24dp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_wiki_24dp.xml", -1, -1),
      ))
    }

/**
 * This is the last of the 65 properties, which run in alphabetical order of name. The
 * registrations below repeat that order, so checking that each property has exactly one put is a
 * side-by-side read.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.logo_commit451: DrawableResource by lazy {
      DrawableResource("drawable:logo_commit451", setOf(
        ResourceItem(setOf(), "${MD}drawable/logo_commit451.png", -1, -1),
      ))
    }

/**
 * Adds every drawable above to the caller's map under its bare name, without the "drawable:"
 * prefix, so the key "ic_fork" maps to Res.drawable.ic_fork. Each put reads a lazy property and
 * builds it if it has not been built yet, so after one call all 65 exist. The map is not cleared
 * first, and put replaces any value already stored under the same key. The function is itself
 * marked InternalResourceApi, so its callers must opt in too.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are written as string literals rather than taken from the id. Renaming a property forces
  // this reference to change, because the old name no longer compiles, but the literal key keeps
  // its old spelling until it is edited by hand.
  map.put("gradient_header", Res.drawable.gradient_header)
  map.put("header", Res.drawable.header)
  map.put("ic_about_24dp", Res.drawable.ic_about_24dp)
  map.put("ic_activity_24dp", Res.drawable.ic_activity_24dp)
  map.put("ic_adb_white_24dp", Res.drawable.ic_adb_white_24dp)
  map.put("ic_add_24dp", Res.drawable.ic_add_24dp)
  map.put("ic_add_96dp", Res.drawable.ic_add_96dp)
  map.put("ic_arrow_down_24dp", Res.drawable.ic_arrow_down_24dp)
  map.put("ic_artifacts", Res.drawable.ic_artifacts)
  map.put("ic_assign_24dp", Res.drawable.ic_assign_24dp)
  map.put("ic_attachment_24dp", Res.drawable.ic_attachment_24dp)
  map.put("ic_back_24dp", Res.drawable.ic_back_24dp)
  map.put("ic_camera_24dp", Res.drawable.ic_camera_24dp)
  map.put("ic_changed_24dp", Res.drawable.ic_changed_24dp)
  map.put("ic_check_circle_black_24dp", Res.drawable.ic_check_circle_black_24dp)
  map.put("ic_chevron_right_24dp", Res.drawable.ic_chevron_right_24dp)
  map.put("ic_close_24dp", Res.drawable.ic_close_24dp)
  map.put("ic_close_white_24dp", Res.drawable.ic_close_white_24dp)
  map.put("ic_edit_24dp", Res.drawable.ic_edit_24dp)
  // The ten ic_empty_* registrations, through ic_empty_search, are ordinary flat keys. The map has
  // no grouping, so finding them as a set means matching the key prefix.
  map.put("ic_empty_activity", Res.drawable.ic_empty_activity)
  map.put("ic_empty_commits", Res.drawable.ic_empty_commits)
  map.put("ic_empty_favorites", Res.drawable.ic_empty_favorites)
  map.put("ic_empty_issues", Res.drawable.ic_empty_issues)
  map.put("ic_empty_members", Res.drawable.ic_empty_members)
  map.put("ic_empty_merge_requests", Res.drawable.ic_empty_merge_requests)
  map.put("ic_empty_milestones", Res.drawable.ic_empty_milestones)
  map.put("ic_empty_notes", Res.drawable.ic_empty_notes)
  map.put("ic_empty_pipelines", Res.drawable.ic_empty_pipelines)
  map.put("ic_empty_search", Res.drawable.ic_empty_search)
  map.put("ic_file_24dp", Res.drawable.ic_file_24dp)
  map.put("ic_folder_24dp", Res.drawable.ic_folder_24dp)
  // Although ic_fork is a .png, it is registered exactly like the .xml entries. The map holds only
  // DrawableResource handles, and the file format matters only later, when a handle is loaded.
  map.put("ic_fork", Res.drawable.ic_fork)
  map.put("ic_gallery_24dp", Res.drawable.ic_gallery_24dp)
  map.put("ic_group_24dp", Res.drawable.ic_group_24dp)
  map.put("ic_home_24dp", Res.drawable.ic_home_24dp)
  map.put("ic_info_outline_white_24dp", Res.drawable.ic_info_outline_white_24dp)
  map.put("ic_issue", Res.drawable.ic_issue)
  map.put("ic_jobs", Res.drawable.ic_jobs)
  map.put("ic_keyboard_arrow_down_white_24dp", Res.drawable.ic_keyboard_arrow_down_white_24dp)
  map.put("ic_keyboard_arrow_up_white_24dp", Res.drawable.ic_keyboard_arrow_up_white_24dp)
  map.put("ic_lock_open_24dp", Res.drawable.ic_lock_open_24dp)
  // The value stored here is the cached lazy instance, the same object that any direct read of
  // Res.drawable.ic_logo returns. Looking it up through the map and reading the property therefore
  // agree.
  map.put("ic_logo", Res.drawable.ic_logo)
  map.put("ic_menu_24dp", Res.drawable.ic_menu_24dp)
  map.put("ic_merge_request_24dp", Res.drawable.ic_merge_request_24dp)
  map.put("ic_milestone_24dp", Res.drawable.ic_milestone_24dp)
  map.put("ic_open_in_browser_24dp", Res.drawable.ic_open_in_browser_24dp)
  map.put("ic_overflow_24dp", Res.drawable.ic_overflow_24dp)
  map.put("ic_person_add_24dp", Res.drawable.ic_person_add_24dp)
  map.put("ic_pipelines", Res.drawable.ic_pipelines)
  map.put("ic_private_24dp", Res.drawable.ic_private_24dp)
  map.put("ic_project_24dp", Res.drawable.ic_project_24dp)
  map.put("ic_public_24dp", Res.drawable.ic_public_24dp)
  map.put("ic_remove_24dp", Res.drawable.ic_remove_24dp)
  map.put("ic_remove_circle_black_24dp", Res.drawable.ic_remove_circle_black_24dp)
  map.put("ic_repo_24dp", Res.drawable.ic_repo_24dp)
  map.put("ic_save_24dp", Res.drawable.ic_save_24dp)
  map.put("ic_search_24dp", Res.drawable.ic_search_24dp)
  map.put("ic_send_24dp", Res.drawable.ic_send_24dp)
  map.put("ic_share_24dp", Res.drawable.ic_share_24dp)
  map.put("ic_star_24dp", Res.drawable.ic_star_24dp)
  map.put("ic_todo_24dp", Res.drawable.ic_todo_24dp)
  map.put("ic_unknown_24dp", Res.drawable.ic_unknown_24dp)
  map.put("ic_visibility_off_white_24dp", Res.drawable.ic_visibility_off_white_24dp)
  map.put("ic_wiki_24dp", Res.drawable.ic_wiki_24dp)
  // This is the last registration. Each of the 65 literals in this function is distinct, so no put
  // here overwrites another, and an empty map ends up with exactly 65 keys. A put added for an
  // existing key would leave only the later value, with no error.
  map.put("logo_commit451", Res.drawable.logo_commit451)
}
