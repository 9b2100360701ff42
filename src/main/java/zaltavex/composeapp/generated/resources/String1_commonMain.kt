/*
 * Maps a block of string keys to StringResource descriptors, each pointing at a byte range inside
 * one shared strings file and carrying no qualifiers. Every descriptor is a lazily built extension
 * property on Res.string, so nothing is built until that property is first read.
 * _collectCommonMainString1Resources reads all of these properties and stores each under its bare
 * key in a map the caller supplies, which forces every lazy initializer to run. The file-level
 * opt-in lets this code use the InternalResourceApi types, while the collector keeps the
 * annotation, so its own callers must opt in too.
 */
@file:OptIn(InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Puts 100 entries into map, one for each property declared below, keyed by the bare key rather
 * than the "string:"-prefixed id. Reading each Res.string property runs its lazy initializer, so
 * after this call every descriptor in this file has been built. put replaces any value already
 * stored under the same key, so existing entries with these keys are overwritten. The 100 keys are
 * distinct, so map grows by at most 100. Insertion follows this list, which matters only if map
 * keeps insertion order.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // The first read of Res.string.connection_error, here or anywhere else, builds its
  // StringResource. Every later read returns that same instance.
  map.put("connection_error", Res.string.connection_error)
  map.put("connection_error_commits", Res.string.connection_error_commits)
  map.put("connection_error_feed", Res.string.connection_error_feed)
  map.put("connection_error_files", Res.string.connection_error_files)
  map.put("connection_error_home", Res.string.connection_error_home)
  map.put("connection_error_issues", Res.string.connection_error_issues)
  map.put("connection_error_merge_requests", Res.string.connection_error_merge_requests)
  map.put("connection_error_milestones", Res.string.connection_error_milestones)
  map.put("connection_error_projects", Res.string.connection_error_projects)
  map.put("connection_error_readme", Res.string.connection_error_readme)
  // connection_error_users is inserted after the other connection_error keys, and its bytes
  // 6323..6380 also sit directly before connection_error's 6382..6429.
  map.put("connection_error_users", Res.string.connection_error_users)
  // The map key is the resource's key field, not its id. For contributors the map key is
  // "contributors" and the id is "string:contributors".
  map.put("contributors", Res.string.contributors)
  map.put("copied_to_clipboard", Res.string.copied_to_clipboard)
  map.put("create_note_title", Res.string.create_note_title)
  map.put("create_personal_access_token", Res.string.create_personal_access_token)
  map.put("created_by", Res.string.created_by)
  map.put("created_issue", Res.string.created_issue)
  map.put("created_merge_request", Res.string.created_merge_request)
  map.put("deeplink_host", Res.string.deeplink_host)
  map.put("deeplink_navigate_error", Res.string.deeplink_navigate_error)
  map.put("deeplink_scheme", Res.string.deeplink_scheme)
  map.put("delete_all_artifacts_confirm", Res.string.delete_all_artifacts_confirm)
  map.put("delete_all_artifacts_input_label", Res.string.delete_all_artifacts_input_label)
  map.put("delete_all_artifacts_title", Res.string.delete_all_artifacts_title)
  map.put("delete_all_artifacts_warning", Res.string.delete_all_artifacts_warning)
  map.put("delete_artifact_confirm", Res.string.delete_artifact_confirm)
  map.put("delete_artifact_message", Res.string.delete_artifact_message)
  map.put("delete_artifact_title", Res.string.delete_artifact_title)
  map.put("delete_issue_confirm", Res.string.delete_issue_confirm)
  map.put("delete_issue_message", Res.string.delete_issue_message)
  map.put("delete_issue_title", Res.string.delete_issue_title)
  map.put("description_hint", Res.string.description_hint)
  map.put("details", Res.string.details)
  map.put("diff_comment_posted", Res.string.diff_comment_posted)
  map.put("discard", Res.string.discard)
  map.put("discussion_resolved", Res.string.discussion_resolved)
  map.put("draft_badge", Res.string.draft_badge)
  // due_date is inserted before due_date_formatted, yet its bytes (from 8001) come after
  // due_date_formatted's (from 7962). Insertion order here does not follow the file layout.
  map.put("due_date", Res.string.due_date)
  map.put("due_date_formatted", Res.string.due_date_formatted)
  // enable_deep_links is inserted first among its group, but its range 8724..8780 is the last of
  // that group in the file.
  map.put("enable_deep_links", Res.string.enable_deep_links)
  map.put("enable_deep_links_add_link", Res.string.enable_deep_links_add_link)
  map.put("enable_deep_links_button", Res.string.enable_deep_links_button)
  map.put("enable_deep_links_intro", Res.string.enable_deep_links_intro)
  map.put("enable_deep_links_links_to_open", Res.string.enable_deep_links_links_to_open)
  map.put("enable_deep_links_step_1", Res.string.enable_deep_links_step_1)
  map.put("enable_deep_links_step_2", Res.string.enable_deep_links_step_2)
  map.put("enable_deep_links_title", Res.string.enable_deep_links_title)
  map.put("erase_build_confirm", Res.string.erase_build_confirm)
  map.put("erase_build_message", Res.string.erase_build_message)
  map.put("erase_build_title", Res.string.erase_build_title)
  // error is inserted ahead of the other error_ keys, while its bytes 9522..9542 follow
  // error_user_conflict's range, which ends at 9520.
  map.put("error", Res.string.error)
  map.put("error_401", Res.string.error_401)
  map.put("error_changing_issue", Res.string.error_changing_issue)
  map.put("error_could_not_share", Res.string.error_could_not_share)
  map.put("error_creating_account", Res.string.error_creating_account)
  map.put("error_failed_to_add_user", Res.string.error_failed_to_add_user)
  map.put("error_no_browser", Res.string.error_no_browser)
  map.put("error_user_conflict", Res.string.error_user_conflict)
  map.put("failed_to_apply_access_level", Res.string.failed_to_apply_access_level)
  map.put("failed_to_copy_to_clipboard", Res.string.failed_to_copy_to_clipboard)
  map.put("failed_to_create_issue", Res.string.failed_to_create_issue)
  map.put("failed_to_create_label", Res.string.failed_to_create_label)
  map.put("failed_to_create_milestone", Res.string.failed_to_create_milestone)
  map.put("failed_to_delete_issue", Res.string.failed_to_delete_issue)
  // failed_to_load precedes the other failed_to_load_ keys here but starts at 10172, after
  // failed_to_load_pipelines ends at 10170.
  map.put("failed_to_load", Res.string.failed_to_load)
  map.put("failed_to_load_builds", Res.string.failed_to_load_builds)
  map.put("failed_to_load_contributors", Res.string.failed_to_load_contributors)
  map.put("failed_to_load_pipelines", Res.string.failed_to_load_pipelines)
  map.put("failed_to_remove_member", Res.string.failed_to_remove_member)
  map.put("failed_to_update_milestone", Res.string.failed_to_update_milestone)
  map.put("failed_to_upload_file", Res.string.failed_to_upload_file)
  // favorites (10568) sits after favorites_empty (10420..10566) in the file, although it is
  // inserted first.
  map.put("favorites", Res.string.favorites)
  map.put("favorites_empty", Res.string.favorites_empty)
  map.put("fetching_some_details", Res.string.fetching_some_details)
  map.put("file_load_error", Res.string.file_load_error)
  map.put("file_saved", Res.string.file_saved)
  map.put("file_too_big", Res.string.file_too_big)
  map.put("filter_projects", Res.string.filter_projects)
  map.put("group_members", Res.string.group_members)
  map.put("home_assigned_to_you", Res.string.home_assigned_to_you)
  map.put("home_attention", Res.string.home_attention)
  map.put("home_authored_by_you", Res.string.home_authored_by_you)
  map.put("home_greeting", Res.string.home_greeting)
  map.put("home_merge_requests", Res.string.home_merge_requests)
  map.put("home_review_requested", Res.string.home_review_requested)
  map.put("home_work_items", Res.string.home_work_items)
  map.put("hostname_message", Res.string.hostname_message)
  map.put("hostname_title", Res.string.hostname_title)
  map.put("input_error", Res.string.input_error)
  map.put("issue_all", Res.string.issue_all)
  map.put("issue_closed", Res.string.issue_closed)
  map.put("issue_deleted", Res.string.issue_deleted)
  map.put("issue_number", Res.string.issue_number)
  map.put("issue_open", Res.string.issue_open)
  map.put("issue_state_value_default", Res.string.issue_state_value_default)
  map.put("issue_tab_details", Res.string.issue_tab_details)
  map.put("issue_tab_discussion", Res.string.issue_tab_discussion)
  map.put("job_stage_separator", Res.string.job_stage_separator)
  map.put("job_started_time", Res.string.job_started_time)
  // Last entry. No key is checked or filtered, so an entry is added even when the value has
  // already been read elsewhere.
  map.put("just_now", Res.string.just_now)
}

/**
 * Path prefix shared by every item below. Joined with the file name, it gives
 * "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr". It is
 * private and const, so it is inlined at each use and unseen outside this file. Every item reads
 * the same file, so changing the prefix moves all of them at once.
 */
private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"

/**
 * Offset 6382 and size 48 give bytes 6382..6429 (6382 + 48 − 1). These start two bytes after
 * connection_error_users ends, so this key is listed first but stored last of its group.
 */
val Res.string.connection_error: StringResource by lazy {
      // id is the key with a "string:" prefix. items holds one ResourceItem whose qualifier set is
      // empty, so it is the only variant a lookup can select.
      StringResource(
  id = "string:connection_error", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6382, 48),
    ), 
  key = "connection_error", 
  )
}

/**
 * Bytes 5741..5804 (5741 + 64 − 1). The next item starts at 5806, so byte 5805 belongs to no item
 * in this file.
 */
val Res.string.connection_error_commits: StringResource by lazy {
      StringResource(
  id = "string:connection_error_commits", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5741, 64),
    ), 
  key = "connection_error_commits", 
  )
}

/**
 * Bytes 5806..5862. As with the previous item, one byte is skipped before the next range at 5864.
 */
val Res.string.connection_error_feed: StringResource by lazy {
      StringResource(
  id = "string:connection_error_feed", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5806, 57),
    ), 
  key = "connection_error_feed", 
  )
}

/**
 * Bytes 5864..5921 (5864 + 58 − 1). The next item starts at 5923.
 */
val Res.string.connection_error_files: StringResource by lazy {
      StringResource(
  id = "string:connection_error_files", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5864, 58),
    ), 
  key = "connection_error_files", 
  )
}

/**
 * Bytes 5923..5983. Reading this property runs the lazy block once. Kotlin's default lazy mode is
 * synchronized, so concurrent first reads still build only one instance.
 */
val Res.string.connection_error_home: StringResource by lazy {
      StringResource(
  id = "string:connection_error_home", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5923, 61),
    ), 
  key = "connection_error_home", 
  )
}

/**
 * Bytes 5985..6043 (5985 + 59 − 1).
 */
val Res.string.connection_error_issues: StringResource by lazy {
      StringResource(
  id = "string:connection_error_issues", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5985, 59),
    ), 
  key = "connection_error_issues", 
  )
}

/**
 * Bytes 6045..6123. At 79 this is the largest size among the connection_error entries.
 */
val Res.string.connection_error_merge_requests: StringResource by lazy {
      StringResource(
  id = "string:connection_error_merge_requests", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6045, 79),
    ), 
  key = "connection_error_merge_requests", 
  )
}

/**
 * Bytes 6125..6195 (6125 + 71 − 1).
 */
val Res.string.connection_error_milestones: StringResource by lazy {
      StringResource(
  id = "string:connection_error_milestones", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6125, 71),
    ), 
  key = "connection_error_milestones", 
  )
}

/**
 * Bytes 6197..6261. Changing the size without changing the file would cut off the value or run
 * into the next item.
 */
val Res.string.connection_error_projects: StringResource by lazy {
      StringResource(
  id = "string:connection_error_projects", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6197, 65),
    ), 
  key = "connection_error_projects", 
  )
}

/**
 * Bytes 6263..6321 (6263 + 59 − 1).
 */
val Res.string.connection_error_readme: StringResource by lazy {
      StringResource(
  id = "string:connection_error_readme", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6263, 59),
    ), 
  key = "connection_error_readme", 
  )
}

/**
 * Bytes 6323..6380. connection_error then starts at 6382.
 */
val Res.string.connection_error_users: StringResource by lazy {
      StringResource(
  id = "string:connection_error_users", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6323, 58),
    ), 
  key = "connection_error_users", 
  )
}

/**
 * Bytes 6431..6466 (6431 + 36 − 1). Range ordering resumes here after connection_error's
 * out-of-list placement.
 */
val Res.string.contributors: StringResource by lazy {
      StringResource(
  id = "string:contributors", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6431, 36),
    ), 
  key = "contributors", 
  )
}

/**
 * Bytes 6468..6522 (6468 + 55 − 1).
 */
val Res.string.copied_to_clipboard: StringResource by lazy {
      StringResource(
  id = "string:copied_to_clipboard", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6468, 55),
    ), 
  key = "copied_to_clipboard", 
  )
}

/**
 * Bytes 6524..6556 (6524 + 33 − 1).
 */
val Res.string.create_note_title: StringResource by lazy {
      StringResource(
  id = "string:create_note_title", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6524, 33),
    ), 
  key = "create_note_title", 
  )
}

/**
 * Bytes 6558..6633 (6558 + 76 − 1).
 */
val Res.string.create_personal_access_token: StringResource by lazy {
      StringResource(
  id = "string:create_personal_access_token", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6558, 76),
    ), 
  key = "create_personal_access_token", 
  )
}

/**
 * Bytes 6635..6672.
 */
val Res.string.created_by: StringResource by lazy {
      StringResource(
  id = "string:created_by", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6635, 38),
    ), 
  key = "created_by", 
  )
}

/**
 * Bytes 6674..6714 (6674 + 41 − 1).
 */
val Res.string.created_issue: StringResource by lazy {
      StringResource(
  id = "string:created_issue", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6674, 41),
    ), 
  key = "created_issue", 
  )
}

/**
 * Bytes 6716..6772.
 */
val Res.string.created_merge_request: StringResource by lazy {
      StringResource(
  id = "string:created_merge_request", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6716, 57),
    ), 
  key = "created_merge_request", 
  )
}

/**
 * Bytes 6774..6798 (6774 + 25 − 1). At 25 bytes this is one of the smallest sizes here.
 */
val Res.string.deeplink_host: StringResource by lazy {
      StringResource(
  id = "string:deeplink_host", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6774, 25),
    ), 
  key = "deeplink_host", 
  )
}

/**
 * Bytes 6800..6870 (6800 + 71 − 1).
 */
val Res.string.deeplink_navigate_error: StringResource by lazy {
      StringResource(
  id = "string:deeplink_navigate_error", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6800, 71),
    ), 
  key = "deeplink_navigate_error", 
  )
}

/**
 * Bytes 6872..6906.
 */
val Res.string.deeplink_scheme: StringResource by lazy {
      StringResource(
  id = "string:deeplink_scheme", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6872, 35),
    ), 
  key = "deeplink_scheme", 
  )
}

/**
 * Bytes 6908..6959 (6908 + 52 − 1).
 */
val Res.string.delete_all_artifacts_confirm: StringResource by lazy {
      StringResource(
  id = "string:delete_all_artifacts_confirm", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6908, 52),
    ), 
  key = "delete_all_artifacts_confirm", 
  )
}

/**
 * Bytes 6961..7016.
 */
val Res.string.delete_all_artifacts_input_label: StringResource by lazy {
      StringResource(
  id = "string:delete_all_artifacts_input_label", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6961, 56),
    ), 
  key = "delete_all_artifacts_input_label", 
  )
}

/**
 * Bytes 7018..7079 (7018 + 62 − 1).
 */
val Res.string.delete_all_artifacts_title: StringResource by lazy {
      StringResource(
  id = "string:delete_all_artifacts_title", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7018, 62),
    ), 
  key = "delete_all_artifacts_title", 
  )
}

/**
 * Bytes 7081..7296 (7081 + 216 − 1). This is one of the larger ranges, so a single ResourceItem is
 * not limited to short values.
 */
val Res.string.delete_all_artifacts_warning: StringResource by lazy {
      StringResource(
  id = "string:delete_all_artifacts_warning", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7081, 216),
    ), 
  key = "delete_all_artifacts_warning", 
  )
}

/**
 * Bytes 7298..7336.
 */
val Res.string.delete_artifact_confirm: StringResource by lazy {
      StringResource(
  id = "string:delete_artifact_confirm", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7298, 39),
    ), 
  key = "delete_artifact_confirm", 
  )
}

/**
 * Bytes 7338..7484 (7338 + 147 − 1).
 */
val Res.string.delete_artifact_message: StringResource by lazy {
      StringResource(
  id = "string:delete_artifact_message", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7338, 147),
    ), 
  key = "delete_artifact_message", 
  )
}

/**
 * Bytes 7486..7538.
 */
val Res.string.delete_artifact_title: StringResource by lazy {
      StringResource(
  id = "string:delete_artifact_title", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7486, 53),
    ), 
  key = "delete_artifact_title", 
  )
}

/**
 * Bytes 7540..7575 (7540 + 36 − 1).
 */
val Res.string.delete_issue_confirm: StringResource by lazy {
      StringResource(
  id = "string:delete_issue_confirm", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7540, 36),
    ), 
  key = "delete_issue_confirm", 
  )
}

/**
 * Bytes 7577..7700 (7577 + 124 − 1).
 */
val Res.string.delete_issue_message: StringResource by lazy {
      StringResource(
  id = "string:delete_issue_message", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7577, 124),
    ), 
  key = "delete_issue_message", 
  )
}

/**
 * Bytes 7702..7747.
 */
val Res.string.delete_issue_title: StringResource by lazy {
      StringResource(
  id = "string:delete_issue_title", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7702, 46),
    ), 
  key = "delete_issue_title", 
  )
}

/**
 * Bytes 7749..7788 (7749 + 40 − 1).
 */
val Res.string.description_hint: StringResource by lazy {
      StringResource(
  id = "string:description_hint", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7749, 40),
    ), 
  key = "description_hint", 
  )
}

/**
 * Bytes 7790..7816.
 */
val Res.string.details: StringResource by lazy {
      StringResource(
  id = "string:details", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7790, 27),
    ), 
  key = "details", 
  )
}

/**
 * Bytes 7818..7864 (7818 + 47 − 1).
 */
val Res.string.diff_comment_posted: StringResource by lazy {
      StringResource(
  id = "string:diff_comment_posted", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7818, 47),
    ), 
  key = "diff_comment_posted", 
  )
}

/**
 * Bytes 7866..7892.
 */
val Res.string.discard: StringResource by lazy {
      StringResource(
  id = "string:discard", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7866, 27),
    ), 
  key = "discard", 
  )
}

/**
 * Bytes 7894..7932 (7894 + 39 − 1).
 */
val Res.string.discussion_resolved: StringResource by lazy {
      StringResource(
  id = "string:discussion_resolved", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7894, 39),
    ), 
  key = "discussion_resolved", 
  )
}

/**
 * Bytes 7934..7960. due_date_formatted, not due_date, follows at 7962.
 */
val Res.string.draft_badge: StringResource by lazy {
      StringResource(
  id = "string:draft_badge", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7934, 27),
    ), 
  key = "draft_badge", 
  )
}

/**
 * Bytes 8001..8028 (8001 + 28 − 1). This range follows due_date_formatted's 7962..7999 even though
 * due_date is declared first.
 */
val Res.string.due_date: StringResource by lazy {
      StringResource(
  id = "string:due_date", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8001, 28),
    ), 
  key = "due_date", 
  )
}

/**
 * Bytes 7962..7999 (7962 + 38 − 1). It lies before due_date's range, so declaration order and file
 * order differ here.
 */
val Res.string.due_date_formatted: StringResource by lazy {
      StringResource(
  id = "string:due_date_formatted", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7962, 38),
    ), 
  key = "due_date_formatted", 
  )
}

/**
 * Bytes 8724..8780 (8724 + 57 − 1). It starts after enable_deep_links_title ends at 8722, making
 * it the last range of its group.
 */
val Res.string.enable_deep_links: StringResource by lazy {
      StringResource(
  id = "string:enable_deep_links", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8724, 57),
    ), 
  key = "enable_deep_links", 
  )
}

/**
 * Bytes 8030..8075. This range begins right after due_date's, ending at 8028 with one byte
 * skipped.
 */
val Res.string.enable_deep_links_add_link: StringResource by lazy {
      StringResource(
  id = "string:enable_deep_links_add_link", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8030, 46),
    ), 
  key = "enable_deep_links_add_link", 
  )
}

/**
 * Bytes 8077..8128 (8077 + 52 − 1).
 */
val Res.string.enable_deep_links_button: StringResource by lazy {
      StringResource(
  id = "string:enable_deep_links_button", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8077, 52),
    ), 
  key = "enable_deep_links_button", 
  )
}

/**
 * Bytes 8130..8428 (8130 + 299 − 1). This is the largest size in this file.
 */
val Res.string.enable_deep_links_intro: StringResource by lazy {
      StringResource(
  id = "string:enable_deep_links_intro", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8130, 299),
    ), 
  key = "enable_deep_links_intro", 
  )
}

/**
 * Bytes 8430..8504.
 */
val Res.string.enable_deep_links_links_to_open: StringResource by lazy {
      StringResource(
  id = "string:enable_deep_links_links_to_open", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8430, 75),
    ), 
  key = "enable_deep_links_links_to_open", 
  )
}

/**
 * Bytes 8506..8585 (8506 + 80 − 1).
 */
val Res.string.enable_deep_links_step_1: StringResource by lazy {
      StringResource(
  id = "string:enable_deep_links_step_1", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8506, 80),
    ), 
  key = "enable_deep_links_step_1", 
  )
}

/**
 * Bytes 8587..8662.
 */
val Res.string.enable_deep_links_step_2: StringResource by lazy {
      StringResource(
  id = "string:enable_deep_links_step_2", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8587, 76),
    ), 
  key = "enable_deep_links_step_2", 
  )
}

/**
 * Bytes 8664..8722 (8664 + 59 − 1). enable_deep_links follows at 8724.
 */
val Res.string.enable_deep_links_title: StringResource by lazy {
      StringResource(
  id = "string:enable_deep_links_title", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8664, 59),
    ), 
  key = "enable_deep_links_title", 
  )
}

/**
 * Bytes 8782..8816 (8782 + 35 − 1).
 */
val Res.string.erase_build_confirm: StringResource by lazy {
      StringResource(
  id = "string:erase_build_confirm", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8782, 35),
    ), 
  key = "erase_build_confirm", 
  )
}

/**
 * Bytes 8818..8956.
 */
val Res.string.erase_build_message: StringResource by lazy {
      StringResource(
  id = "string:erase_build_message", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8818, 139),
    ), 
  key = "erase_build_message", 
  )
}

/**
 * Bytes 8958..8998 (8958 + 41 − 1).
 */
val Res.string.erase_build_title: StringResource by lazy {
      StringResource(
  id = "string:erase_build_title", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8958, 41),
    ), 
  key = "erase_build_title", 
  )
}

/**
 * Bytes 9522..9542 (9522 + 21 − 1). They come after every other error_ range, ending with
 * error_user_conflict at 9520.
 */
val Res.string.error: StringResource by lazy {
      StringResource(
  id = "string:error", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9522, 21),
    ), 
  key = "error", 
  )
}

/**
 * Bytes 9000..9092 (9000 + 93 − 1). This is the first error_ range in the file, though error is
 * declared before it.
 */
val Res.string.error_401: StringResource by lazy {
      StringResource(
  id = "string:error_401", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9000, 93),
    ), 
  key = "error_401", 
  )
}

/**
 * Bytes 9094..9173.
 */
val Res.string.error_changing_issue: StringResource by lazy {
      StringResource(
  id = "string:error_changing_issue", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9094, 80),
    ), 
  key = "error_changing_issue", 
  )
}

/**
 * Bytes 9175..9235 (9175 + 61 − 1).
 */
val Res.string.error_could_not_share: StringResource by lazy {
      StringResource(
  id = "string:error_could_not_share", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9175, 61),
    ), 
  key = "error_could_not_share", 
  )
}

/**
 * Bytes 9237..9298.
 */
val Res.string.error_creating_account: StringResource by lazy {
      StringResource(
  id = "string:error_creating_account", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9237, 62),
    ), 
  key = "error_creating_account", 
  )
}

/**
 * Bytes 9300..9355 (9300 + 56 − 1).
 */
val Res.string.error_failed_to_add_user: StringResource by lazy {
      StringResource(
  id = "string:error_failed_to_add_user", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9300, 56),
    ), 
  key = "error_failed_to_add_user", 
  )
}

/**
 * Bytes 9357..9436.
 */
val Res.string.error_no_browser: StringResource by lazy {
      StringResource(
  id = "string:error_no_browser", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9357, 80),
    ), 
  key = "error_no_browser", 
  )
}

/**
 * Bytes 9438..9520 (9438 + 83 − 1). error starts at 9522.
 */
val Res.string.error_user_conflict: StringResource by lazy {
      StringResource(
  id = "string:error_user_conflict", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9438, 83),
    ), 
  key = "error_user_conflict", 
  )
}

/**
 * Bytes 9544..9619 (9544 + 76 − 1). These follow error's range.
 */
val Res.string.failed_to_apply_access_level: StringResource by lazy {
      StringResource(
  id = "string:failed_to_apply_access_level", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9544, 76),
    ), 
  key = "failed_to_apply_access_level", 
  )
}

/**
 * Bytes 9621..9691.
 */
val Res.string.failed_to_copy_to_clipboard: StringResource by lazy {
      StringResource(
  id = "string:failed_to_copy_to_clipboard", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9621, 71),
    ), 
  key = "failed_to_copy_to_clipboard", 
  )
}

/**
 * Bytes 9693..9766 (9693 + 74 − 1).
 */
val Res.string.failed_to_create_issue: StringResource by lazy {
      StringResource(
  id = "string:failed_to_create_issue", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9693, 74),
    ), 
  key = "failed_to_create_issue", 
  )
}

/**
 * Bytes 9768..9829.
 */
val Res.string.failed_to_create_label: StringResource by lazy {
      StringResource(
  id = "string:failed_to_create_label", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9768, 62),
    ), 
  key = "failed_to_create_label", 
  )
}

/**
 * Bytes 9831..9912 (9831 + 82 − 1).
 */
val Res.string.failed_to_create_milestone: StringResource by lazy {
      StringResource(
  id = "string:failed_to_create_milestone", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9831, 82),
    ), 
  key = "failed_to_create_milestone", 
  )
}

/**
 * Bytes 9914..9975.
 */
val Res.string.failed_to_delete_issue: StringResource by lazy {
      StringResource(
  id = "string:failed_to_delete_issue", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9914, 62),
    ), 
  key = "failed_to_delete_issue", 
  )
}

/**
 * Bytes 10172..10213 (10172 + 42 − 1). They are placed after the three longer failed_to_load_
 * keys, the last ending at 10170.
 */
val Res.string.failed_to_load: StringResource by lazy {
      StringResource(
  id = "string:failed_to_load", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10172, 42),
    ), 
  key = "failed_to_load", 
  )
}

/**
 * Bytes 9977..10033 (9977 + 57 − 1). This is the first failed_to_load range in the file.
 */
val Res.string.failed_to_load_builds: StringResource by lazy {
      StringResource(
  id = "string:failed_to_load_builds", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9977, 57),
    ), 
  key = "failed_to_load_builds", 
  )
}

/**
 * Bytes 10035..10105.
 */
val Res.string.failed_to_load_contributors: StringResource by lazy {
      StringResource(
  id = "string:failed_to_load_contributors", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10035, 71),
    ), 
  key = "failed_to_load_contributors", 
  )
}

/**
 * Bytes 10107..10170 (10107 + 64 − 1).
 */
val Res.string.failed_to_load_pipelines: StringResource by lazy {
      StringResource(
  id = "string:failed_to_load_pipelines", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10107, 64),
    ), 
  key = "failed_to_load_pipelines", 
  )
}

/**
 * Bytes 10215..10277. These follow failed_to_load's range.
 */
val Res.string.failed_to_remove_member: StringResource by lazy {
      StringResource(
  id = "string:failed_to_remove_member", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10215, 63),
    ), 
  key = "failed_to_remove_member", 
  )
}

/**
 * Bytes 10279..10360 (10279 + 82 − 1).
 */
val Res.string.failed_to_update_milestone: StringResource by lazy {
      StringResource(
  id = "string:failed_to_update_milestone", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10279, 82),
    ), 
  key = "failed_to_update_milestone", 
  )
}

/**
 * Bytes 10362..10418.
 */
val Res.string.failed_to_upload_file: StringResource by lazy {
      StringResource(
  id = "string:failed_to_upload_file", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10362, 57),
    ), 
  key = "failed_to_upload_file", 
  )
}

/**
 * Bytes 10568..10596 (10568 + 29 − 1). They sit after favorites_empty's range, which ends at
 * 10566.
 */
val Res.string.favorites: StringResource by lazy {
      StringResource(
  id = "string:favorites", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10568, 29),
    ), 
  key = "favorites", 
  )
}

/**
 * Bytes 10420..10566 (10420 + 147 − 1). They come before favorites in the file.
 */
val Res.string.favorites_empty: StringResource by lazy {
      StringResource(
  id = "string:favorites_empty", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10420, 147),
    ), 
  key = "favorites_empty", 
  )
}

/**
 * Bytes 10598..10654.
 */
val Res.string.fetching_some_details: StringResource by lazy {
      StringResource(
  id = "string:fetching_some_details", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10598, 57),
    ), 
  key = "fetching_some_details", 
  )
}

/**
 * Bytes 10656..10706 (10656 + 51 − 1).
 */
val Res.string.file_load_error: StringResource by lazy {
      StringResource(
  id = "string:file_load_error", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10656, 51),
    ), 
  key = "file_load_error", 
  )
}

/**
 * Bytes 10708..10781.
 */
val Res.string.file_saved: StringResource by lazy {
      StringResource(
  id = "string:file_saved", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10708, 74),
    ), 
  key = "file_saved", 
  )
}

/**
 * Bytes 10783..10830 (10783 + 48 − 1).
 */
val Res.string.file_too_big: StringResource by lazy {
      StringResource(
  id = "string:file_too_big", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10783, 48),
    ), 
  key = "file_too_big", 
  )
}

/**
 * Bytes 10832..10874.
 */
val Res.string.filter_projects: StringResource by lazy {
      StringResource(
  id = "string:filter_projects", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10832, 43),
    ), 
  key = "filter_projects", 
  )
}

/**
 * Bytes 10876..10920 (10876 + 45 − 1).
 */
val Res.string.group_members: StringResource by lazy {
      StringResource(
  id = "string:group_members", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10876, 45),
    ), 
  key = "group_members", 
  )
}

/**
 * Bytes 10922..10969.
 */
val Res.string.home_assigned_to_you: StringResource by lazy {
      StringResource(
  id = "string:home_assigned_to_you", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10922, 48),
    ), 
  key = "home_assigned_to_you", 
  )
}

/**
 * Bytes 10971..11032 (10971 + 62 − 1).
 */
val Res.string.home_attention: StringResource by lazy {
      StringResource(
  id = "string:home_attention", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10971, 62),
    ), 
  key = "home_attention", 
  )
}

/**
 * Bytes 11034..11081.
 */
val Res.string.home_authored_by_you: StringResource by lazy {
      StringResource(
  id = "string:home_authored_by_you", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11034, 48),
    ), 
  key = "home_authored_by_you", 
  )
}

/**
 * Bytes 11083..11115 (11083 + 33 − 1).
 */
val Res.string.home_greeting: StringResource by lazy {
      StringResource(
  id = "string:home_greeting", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11083, 33),
    ), 
  key = "home_greeting", 
  )
}

/**
 * Bytes 11117..11163.
 */
val Res.string.home_merge_requests: StringResource by lazy {
      StringResource(
  id = "string:home_merge_requests", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11117, 47),
    ), 
  key = "home_merge_requests", 
  )
}

/**
 * Bytes 11165..11225 (11165 + 61 − 1).
 */
val Res.string.home_review_requested: StringResource by lazy {
      StringResource(
  id = "string:home_review_requested", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11165, 61),
    ), 
  key = "home_review_requested", 
  )
}

/**
 * Bytes 11227..11265.
 */
val Res.string.home_work_items: StringResource by lazy {
      StringResource(
  id = "string:home_work_items", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11227, 39),
    ), 
  key = "home_work_items", 
  )
}

/**
 * Bytes 11267..11562 (11267 + 296 − 1). This is the second-largest size here after
 * enable_deep_links_intro's 299.
 */
val Res.string.hostname_message: StringResource by lazy {
      StringResource(
  id = "string:hostname_message", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11267, 296),
    ), 
  key = "hostname_message", 
  )
}

/**
 * Bytes 11564..11617.
 */
val Res.string.hostname_title: StringResource by lazy {
      StringResource(
  id = "string:hostname_title", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11564, 54),
    ), 
  key = "hostname_title", 
  )
}

/**
 * Bytes 11619..11665 (11619 + 47 − 1).
 */
val Res.string.input_error: StringResource by lazy {
      StringResource(
  id = "string:input_error", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11619, 47),
    ), 
  key = "input_error", 
  )
}

/**
 * Bytes 11667..11687. At 21 bytes, this ties with error for the smallest size in this file.
 */
val Res.string.issue_all: StringResource by lazy {
      StringResource(
  id = "string:issue_all", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11667, 21),
    ), 
  key = "issue_all", 
  )
}

/**
 * Bytes 11689..11716.
 */
val Res.string.issue_closed: StringResource by lazy {
      StringResource(
  id = "string:issue_closed", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11689, 28),
    ), 
  key = "issue_closed", 
  )
}

/**
 * Bytes 11718..11758 (11718 + 41 − 1).
 */
val Res.string.issue_deleted: StringResource by lazy {
      StringResource(
  id = "string:issue_deleted", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11718, 41),
    ), 
  key = "issue_deleted", 
  )
}

/**
 * Bytes 11760..11795.
 */
val Res.string.issue_number: StringResource by lazy {
      StringResource(
  id = "string:issue_number", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11760, 36),
    ), 
  key = "issue_number", 
  )
}

/**
 * Bytes 11797..11822 (11797 + 26 − 1).
 */
val Res.string.issue_open: StringResource by lazy {
      StringResource(
  id = "string:issue_open", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11797, 26),
    ), 
  key = "issue_open", 
  )
}

/**
 * Bytes 11824..11864.
 */
val Res.string.issue_state_value_default: StringResource by lazy {
      StringResource(
  id = "string:issue_state_value_default", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11824, 41),
    ), 
  key = "issue_state_value_default", 
  )
}

/**
 * Bytes 11866..11902 (11866 + 37 − 1).
 */
val Res.string.issue_tab_details: StringResource by lazy {
      StringResource(
  id = "string:issue_tab_details", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11866, 37),
    ), 
  key = "issue_tab_details", 
  )
}

/**
 * Bytes 11904..11947.
 */
val Res.string.issue_tab_discussion: StringResource by lazy {
      StringResource(
  id = "string:issue_tab_discussion", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11904, 44),
    ), 
  key = "issue_tab_discussion", 
  )
}

/**
 * Bytes 11949..11995 (11949 + 47 − 1).
 */
val Res.string.job_stage_separator: StringResource by lazy {
      StringResource(
  id = "string:job_stage_separator", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11949, 47),
    ), 
  key = "job_stage_separator", 
  )
}

/**
 * Bytes 11997..12036.
 */
val Res.string.job_started_time: StringResource by lazy {
      StringResource(
  id = "string:job_started_time", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11997, 40),
    ), 
  key = "job_started_time", 
  )
}

/**
 * Bytes 12038..12065 (12038 + 28 − 1). This is the highest range referenced here. Like every other
 * property, it stays unbuilt until read directly or through the collector above.
 */
val Res.string.just_now: StringResource by lazy {
      // As in every descriptor here, the key field matches the property name and the map key used
      // by the collector. Renaming one without the others breaks lookups by key.
      StringResource(
  id = "string:just_now", 
  items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12038, 28),
    ), 
  key = "just_now", 
  )
}
