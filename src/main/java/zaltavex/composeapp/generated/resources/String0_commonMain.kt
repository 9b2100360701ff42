/*
 * Describes where each of 100 strings lives inside one packed resource file, so code in this
 * module can name a string as a property instead of a raw key. Each property lazily builds a
 * StringResource that pairs an id and a key with one ResourceItem holding the file path plus the
 * byte offset and byte length of that string's text; no text is read here. The collector function
 * at the end puts every property into a caller-supplied map under its key, which forces all the
 * lazy values to be created. The file-wide opt-in is needed because ResourceItem, the
 * StringResource constructor and the collector's own annotation belong to the library's internal
 * resource API.
 */
@file:OptIn(InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix of every item below; each use appends values/strings.commonMain.cvr, so all
 * 100 items point into the same single file. The trailing slash matters because each template
 * writes "${MD}values/…" with no separator of its own: without it the path would read
 * "…resourcesvalues/…" instead of "…resources/values/…". Being private, the prefix is visible only
 * inside this file.
 */
private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"

/**
 * Built on first read only: `by lazy` runs the block once and caches the StringResource, using
 * Kotlin's default synchronized mode, so concurrent first reads still get one instance, and a
 * property that is never read never builds its object. Here the text spans 21 bytes from offset
 * 657, that is bytes 657 through 677, and the next range begins at 679. No item in this file
 * starts below 657.
 */
internal val Res.string.about: StringResource by lazy {
      // The first argument is the id, which is the key prefixed with "string:"; the second is the
      // bare key. The collector at the bottom files the resource under the bare key, so it is
      // found there as "about", not "string:about". Renaming therefore means keeping the id, the
      // key, the property name and the matching map.put line in step.
      StringResource("string:about", "about", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 657, 21)
      ))
    }

/**
 * At 569 bytes this is the longest range in the file, running from 679 to 1247. Every offset and
 * size here must match the packed file, so if this text's length changes there, this size and the
 * offsets of each string stored after it change as well.
 */
internal val Res.string.access_token_info_message: StringResource by lazy {
      // setOf() gives an empty qualifier set, which makes this the default item with no language,
      // region, theme or density restriction. Because the outer set holds only this one item, it
      // is the only candidate the library can pick in any environment. The same shape, with one
      // unqualified item per resource, holds for every resource in this file.
      StringResource("string:access_token_info_message", "access_token_info_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 679, 569)
      ))
    }

/**
 * Worked start: the previous range begins at 679 with 569 bytes, so 679 + 569 = 1248 is one past
 * its end, and this one starts a byte later at 1249. Its 59 bytes end at 1307, and action_about
 * follows at 1309.
 */
internal val Res.string.access_token_info_title: StringResource by lazy {
      StringResource("string:access_token_info_title", "access_token_info_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1249, 59)
      ))
    }

internal val Res.string.action_about: StringResource by lazy {
      StringResource("string:action_about", "action_about", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1309, 28)
      ))
    }

internal val Res.string.action_add_favorite: StringResource by lazy {
      StringResource("string:action_add_favorite", "action_add_favorite", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1338, 47)
      ))
    }

internal val Res.string.action_apply: StringResource by lazy {
      StringResource("string:action_apply", "action_apply", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1386, 28)
      ))
    }

internal val Res.string.action_approve: StringResource by lazy {
      StringResource("string:action_approve", "action_approve", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1415, 34)
      ))
    }

internal val Res.string.action_assign: StringResource by lazy {
      StringResource("string:action_assign", "action_assign", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1450, 29)
      ))
    }

/**
 * Offsets do not follow declaration order here: action_cancel sits at 1537, while
 * action_cancel_auto_merge, declared after it, sits earlier at 1480 to 1535. Declarations and the
 * map are ordered by key, but in the packed file, in every pair here where a longer key extends a
 * shorter one with an underscore, the longer one comes first. This happens again for delete, edit,
 * merge, open, add_issue, add_new_label_color, add_user, build_commit and cancel.
 */
internal val Res.string.action_cancel: StringResource by lazy {
      StringResource("string:action_cancel", "action_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1537, 29)
      ))
    }

/**
 * Ends at 1480 + 56 - 1 = 1535, two bytes before action_cancel at 1537. The preceding
 * action_assign ends at 1450 + 29 - 1 = 1478, so the ranges stay disjoint even where the order
 * flips.
 */
internal val Res.string.action_cancel_auto_merge: StringResource by lazy {
      StringResource("string:action_cancel_auto_merge", "action_cancel_auto_merge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1480, 56)
      ))
    }

internal val Res.string.action_close: StringResource by lazy {
      StringResource("string:action_close", "action_close", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1567, 28)
      ))
    }

internal val Res.string.action_collapse: StringResource by lazy {
      StringResource("string:action_collapse", "action_collapse", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1596, 35)
      ))
    }

internal val Res.string.action_copy_git_https: StringResource by lazy {
      StringResource("string:action_copy_git_https", "action_copy_git_https", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1632, 57)
      ))
    }

internal val Res.string.action_copy_git_ssh: StringResource by lazy {
      StringResource("string:action_copy_git_ssh", "action_copy_git_ssh", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1690, 51)
      ))
    }

internal val Res.string.action_copy_link: StringResource by lazy {
      StringResource("string:action_copy_link", "action_copy_link", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1742, 36)
      ))
    }

internal val Res.string.action_create: StringResource by lazy {
      StringResource("string:action_create", "action_create", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1779, 29)
      ))
    }

/**
 * Declared before action_delete_all_project_artifacts but stored after it: that entry covers 1809
 * to 1895, and this one starts at 1897.
 */
internal val Res.string.action_delete: StringResource by lazy {
      StringResource("string:action_delete", "action_delete", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1897, 29)
      ))
    }

/**
 * Starts right after action_create, which begins at 1779 and ends at 1779 + 29 - 1 = 1807, not
 * after action_delete. This is why the two delete entries' offsets run backwards in reading order.
 */
internal val Res.string.action_delete_all_project_artifacts: StringResource by lazy {
      StringResource("string:action_delete_all_project_artifacts", "action_delete_all_project_artifacts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1809, 87)
      ))
    }

internal val Res.string.action_download: StringResource by lazy {
      StringResource("string:action_download", "action_download", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1927, 35)
      ))
    }

internal val Res.string.action_edit: StringResource by lazy {
      StringResource("string:action_edit", "action_edit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2021, 27)
      ))
    }

/**
 * Placed in the file at 1963 to 2019, before action_edit at 2021, although it is declared after
 * it. It follows action_download, which ends at 1961.
 */
internal val Res.string.action_edit_notifications: StringResource by lazy {
      StringResource("string:action_edit_notifications", "action_edit_notifications", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1963, 57)
      ))
    }

internal val Res.string.action_enable: StringResource by lazy {
      StringResource("string:action_enable", "action_enable", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2049, 29)
      ))
    }

internal val Res.string.action_erase: StringResource by lazy {
      StringResource("string:action_erase", "action_erase", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2079, 28)
      ))
    }

internal val Res.string.action_expand: StringResource by lazy {
      StringResource("string:action_expand", "action_expand", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2108, 29)
      ))
    }

internal val Res.string.action_logout: StringResource by lazy {
      StringResource("string:action_logout", "action_logout", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2138, 29)
      ))
    }

internal val Res.string.action_mark_done: StringResource by lazy {
      StringResource("string:action_mark_done", "action_mark_done", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2168, 40)
      ))
    }

internal val Res.string.action_merge: StringResource by lazy {
      StringResource("string:action_merge", "action_merge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2266, 28)
      ))
    }

/**
 * Occupies 2209 to 2264, directly after action_mark_done (2168 + 40 = 2208) and before
 * action_merge at 2266.
 */
internal val Res.string.action_merge_immediately: StringResource by lazy {
      StringResource("string:action_merge_immediately", "action_merge_immediately", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2209, 56)
      ))
    }

internal val Res.string.action_notifications: StringResource by lazy {
      StringResource("string:action_notifications", "action_notifications", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2295, 48)
      ))
    }

internal val Res.string.action_open: StringResource by lazy {
      StringResource("string:action_open", "action_open", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2395, 27)
      ))
    }

/**
 * Another flipped pair: 2344 + 50 = 2394, so action_open at 2395 follows this entry in the file
 * even though its declaration comes first.
 */
internal val Res.string.action_open_in_browser: StringResource by lazy {
      StringResource("string:action_open_in_browser", "action_open_in_browser", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2344, 50)
      ))
    }

internal val Res.string.action_rebase: StringResource by lazy {
      StringResource("string:action_rebase", "action_rebase", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2423, 29)
      ))
    }

internal val Res.string.action_refresh: StringResource by lazy {
      StringResource("string:action_refresh", "action_refresh", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2453, 34)
      ))
    }

internal val Res.string.action_remove_favorite: StringResource by lazy {
      StringResource("string:action_remove_favorite", "action_remove_favorite", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2488, 58)
      ))
    }

internal val Res.string.action_reopen: StringResource by lazy {
      StringResource("string:action_reopen", "action_reopen", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2547, 29)
      ))
    }

internal val Res.string.action_resolve: StringResource by lazy {
      StringResource("string:action_resolve", "action_resolve", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2577, 34)
      ))
    }

internal val Res.string.action_retry: StringResource by lazy {
      StringResource("string:action_retry", "action_retry", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2612, 28)
      ))
    }

internal val Res.string.action_revoke_approval: StringResource by lazy {
      StringResource("string:action_revoke_approval", "action_revoke_approval", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2641, 50)
      ))
    }

internal val Res.string.action_save: StringResource by lazy {
      StringResource("string:action_save", "action_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2692, 27)
      ))
    }

internal val Res.string.action_search: StringResource by lazy {
      StringResource("string:action_search", "action_search", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2720, 29)
      ))
    }

internal val Res.string.action_set_auto_merge: StringResource by lazy {
      StringResource("string:action_set_auto_merge", "action_set_auto_merge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2750, 53)
      ))
    }

internal val Res.string.action_share: StringResource by lazy {
      StringResource("string:action_share", "action_share", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2804, 28)
      ))
    }

internal val Res.string.action_star: StringResource by lazy {
      StringResource("string:action_star", "action_star", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2833, 27)
      ))
    }

internal val Res.string.action_turn_off_notifications: StringResource by lazy {
      StringResource("string:action_turn_off_notifications", "action_turn_off_notifications", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2861, 69)
      ))
    }

internal val Res.string.action_unresolve: StringResource by lazy {
      StringResource("string:action_unresolve", "action_unresolve", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2931, 36)
      ))
    }

internal val Res.string.add_account: StringResource by lazy {
      StringResource("string:add_account", "add_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2968, 35)
      ))
    }

internal val Res.string.add_button: StringResource by lazy {
      StringResource("string:add_button", "add_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3004, 22)
      ))
    }

internal val Res.string.add_diff_comment: StringResource by lazy {
      StringResource("string:add_diff_comment", "add_diff_comment", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3027, 40)
      ))
    }

internal val Res.string.add_issue: StringResource by lazy {
      StringResource("string:add_issue", "add_issue", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3111, 37)
      ))
    }

/**
 * Sits at 3068 to 3109, ahead of add_issue at 3111, whereas the declarations and the map list
 * add_issue first.
 */
internal val Res.string.add_issue_dialog_title: StringResource by lazy {
      StringResource("string:add_issue_dialog_title", "add_issue_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3068, 42)
      ))
    }

internal val Res.string.add_labels: StringResource by lazy {
      StringResource("string:add_labels", "add_labels", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3149, 34)
      ))
    }

internal val Res.string.add_new_label_choose_color: StringResource by lazy {
      StringResource("string:add_new_label_choose_color", "add_new_label_choose_color", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3184, 50)
      ))
    }

internal val Res.string.add_new_label_color: StringResource by lazy {
      StringResource("string:add_new_label_color", "add_new_label_color", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3299, 35)
      ))
    }

/**
 * The three label-color entries chain in file order: choose_color (3184, 50 bytes), then
 * color_is_required (3235, 63 bytes), then color (3299, 35 bytes). Each start is the previous
 * start plus its size plus one.
 */
internal val Res.string.add_new_label_color_is_required: StringResource by lazy {
      StringResource("string:add_new_label_color_is_required", "add_new_label_color_is_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3235, 63)
      ))
    }

internal val Res.string.add_new_label_description: StringResource by lazy {
      StringResource("string:add_new_label_description", "add_new_label_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3335, 49)
      ))
    }

internal val Res.string.add_new_label_title: StringResource by lazy {
      StringResource("string:add_new_label_title", "add_new_label_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3385, 35)
      ))
    }

internal val Res.string.add_note_content_description: StringResource by lazy {
      StringResource("string:add_note_content_description", "add_note_content_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3421, 48)
      ))
    }

internal val Res.string.add_reaction: StringResource by lazy {
      StringResource("string:add_reaction", "add_reaction", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3470, 36)
      ))
    }

internal val Res.string.add_user: StringResource by lazy {
      StringResource("string:add_user", "add_user", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3549, 40)
      ))
    }

/**
 * Since 3507 + 41 = 3548, this range ends at 3547, two bytes before add_user at 3549, again
 * reversing the declared order.
 */
internal val Res.string.add_user_dialog_title: StringResource by lazy {
      StringResource("string:add_user_dialog_title", "add_user_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3507, 41)
      ))
    }

internal val Res.string.added_to_favorites: StringResource by lazy {
      StringResource("string:added_to_favorites", "added_to_favorites", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3590, 50)
      ))
    }

internal val Res.string.advanced_login: StringResource by lazy {
      StringResource("string:advanced_login", "advanced_login", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3641, 42)
      ))
    }

internal val Res.string.all_artifacts_deleted: StringResource by lazy {
      StringResource("string:all_artifacts_deleted", "all_artifacts_deleted", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3684, 69)
      ))
    }

internal val Res.string.already_logged_in: StringResource by lazy {
      StringResource("string:already_logged_in", "already_logged_in", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3754, 69)
      ))
    }

internal val Res.string.app_name: StringResource by lazy {
      StringResource("string:app_name", "app_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3824, 28)
      ))
    }

internal val Res.string.approved_by: StringResource by lazy {
      StringResource("string:approved_by", "approved_by", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3853, 43)
      ))
    }

internal val Res.string.are_you_sure_you_want_to_discard: StringResource by lazy {
      StringResource("string:are_you_sure_you_want_to_discard", "are_you_sure_you_want_to_discard", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3897, 84)
      ))
    }

internal val Res.string.are_you_sure_you_want_to_remove: StringResource by lazy {
      StringResource("string:are_you_sure_you_want_to_remove", "are_you_sure_you_want_to_remove", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3982, 83)
      ))
    }

internal val Res.string.artifacts_deleted: StringResource by lazy {
      StringResource("string:artifacts_deleted", "artifacts_deleted", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4066, 49)
      ))
    }

internal val Res.string.assignee: StringResource by lazy {
      StringResource("string:assignee", "assignee", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4116, 28)
      ))
    }

internal val Res.string.attach_file: StringResource by lazy {
      StringResource("string:attach_file", "attach_file", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4145, 35)
      ))
    }

/**
 * The four auto_merge keys follow in file order at 4181, 4222, 4278 and 4346, with sizes 40, 55,
 * 67 and 46. None of these keys is a prefix of another, so here file order and declaration order
 * agree.
 */
internal val Res.string.auto_merge_badge: StringResource by lazy {
      StringResource("string:auto_merge_badge", "auto_merge_badge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4181, 40)
      ))
    }

internal val Res.string.auto_merge_canceled: StringResource by lazy {
      StringResource("string:auto_merge_canceled", "auto_merge_canceled", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4222, 55)
      ))
    }

internal val Res.string.auto_merge_info: StringResource by lazy {
      StringResource("string:auto_merge_info", "auto_merge_info", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4278, 67)
      ))
    }

internal val Res.string.auto_merge_set: StringResource by lazy {
      StringResource("string:auto_merge_set", "auto_merge_set", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4346, 46)
      ))
    }

internal val Res.string.branches: StringResource by lazy {
      StringResource("string:branches", "branches", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4393, 28)
      ))
    }

internal val Res.string.build_canceled: StringResource by lazy {
      StringResource("string:build_canceled", "build_canceled", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4422, 38)
      ))
    }

/**
 * build_commit is declared first but placed last of its group: author runs 4461 to 4503, branch
 * 4505 to 4547, message 4549 to 4596, and only then this entry at 4598.
 */
internal val Res.string.build_commit: StringResource by lazy {
      StringResource("string:build_commit", "build_commit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4598, 28)
      ))
    }

internal val Res.string.build_commit_author: StringResource by lazy {
      StringResource("string:build_commit_author", "build_commit_author", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4461, 43)
      ))
    }

internal val Res.string.build_commit_branch: StringResource by lazy {
      StringResource("string:build_commit_branch", "build_commit_branch", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4505, 43)
      ))
    }

internal val Res.string.build_commit_message: StringResource by lazy {
      StringResource("string:build_commit_message", "build_commit_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4549, 48)
      ))
    }

internal val Res.string.build_created: StringResource by lazy {
      StringResource("string:build_created", "build_created", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4627, 41)
      ))
    }

internal val Res.string.build_duration: StringResource by lazy {
      StringResource("string:build_duration", "build_duration", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4669, 42)
      ))
    }

internal val Res.string.build_erased: StringResource by lazy {
      StringResource("string:build_erased", "build_erased", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4712, 36)
      ))
    }

internal val Res.string.build_finished: StringResource by lazy {
      StringResource("string:build_finished", "build_finished", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4749, 42)
      ))
    }

internal val Res.string.build_name: StringResource by lazy {
      StringResource("string:build_name", "build_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4792, 34)
      ))
    }

internal val Res.string.build_number: StringResource by lazy {
      StringResource("string:build_number", "build_number", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4827, 32)
      ))
    }

internal val Res.string.build_pipeline: StringResource by lazy {
      StringResource("string:build_pipeline", "build_pipeline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4860, 42)
      ))
    }

internal val Res.string.build_ref: StringResource by lazy {
      StringResource("string:build_ref", "build_ref", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4903, 29)
      ))
    }

internal val Res.string.build_stage: StringResource by lazy {
      StringResource("string:build_stage", "build_stage", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4933, 35)
      ))
    }

internal val Res.string.build_started: StringResource by lazy {
      StringResource("string:build_started", "build_started", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4969, 37)
      ))
    }

internal val Res.string.build_status: StringResource by lazy {
      StringResource("string:build_status", "build_status", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5007, 36)
      ))
    }

/**
 * The key cancel is distinct from cancel_button and action_cancel. Each has its own bytes, at
 * 5074, 5044 and 1537, so the three texts are stored separately.
 */
internal val Res.string.cancel: StringResource by lazy {
      StringResource("string:cancel", "cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5074, 22)
      ))
    }

/**
 * Stored before cancel even though it is declared after it: 5044 + 29 = 5073, and cancel begins at
 * 5074.
 */
internal val Res.string.cancel_button: StringResource by lazy {
      StringResource("string:cancel_button", "cancel_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5044, 29)
      ))
    }

internal val Res.string.cd_navigate_back: StringResource by lazy {
      StringResource("string:cd_navigate_back", "cd_navigate_back", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5097, 32)
      ))
    }

/**
 * At 323 bytes this is second only to access_token_info_message; the range 5130 to 5452 is
 * followed by certificate_title at 5454.
 */
internal val Res.string.certificate_message: StringResource by lazy {
      StringResource("string:certificate_message", "certificate_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5130, 323)
      ))
    }

internal val Res.string.certificate_title: StringResource by lazy {
      StringResource("string:certificate_title", "certificate_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5454, 57)
      ))
    }

internal val Res.string.change_access: StringResource by lazy {
      StringResource("string:change_access", "change_access", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5512, 41)
      ))
    }

/**
 * close and action_close are separate keys with separate ranges, at 5554 and 1567, so each
 * resolves to its own bytes.
 */
internal val Res.string.close: StringResource by lazy {
      StringResource("string:close", "close", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5554, 21)
      ))
    }

/**
 * This is the highest range referenced in this file: 5576 + 164 = 5740, so the last byte any item
 * here points at is 5739.
 */
internal val Res.string.confidential_message: StringResource by lazy {
      StringResource("string:confidential_message", "confidential_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5576, 164)
      ))
    }

/**
 * Adds all 100 string resources to the caller's map, keyed by each resource's bare key, in the
 * same order as the declarations. Each Res.string access here runs that property's lazy block if
 * it has not run yet, so a single call creates every StringResource in the file. MutableMap.put
 * replaces any existing value under the same key; because the 100 keys here are all distinct,
 * these calls never overwrite one another, but they do overwrite entries the caller already had
 * under these names.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The key strings here are typed separately from the key argument inside each StringResource.
  // They match for every entry, for example "about" here and "about" at the declaration; a
  // mismatch would file a resource under a name its own key does not carry.
  map.put("about", Res.string.about)
  map.put("access_token_info_message", Res.string.access_token_info_message)
  map.put("access_token_info_title", Res.string.access_token_info_title)
  map.put("action_about", Res.string.action_about)
  map.put("action_add_favorite", Res.string.action_add_favorite)
  map.put("action_apply", Res.string.action_apply)
  map.put("action_approve", Res.string.action_approve)
  map.put("action_assign", Res.string.action_assign)
  map.put("action_cancel", Res.string.action_cancel)
  map.put("action_cancel_auto_merge", Res.string.action_cancel_auto_merge)
  map.put("action_close", Res.string.action_close)
  map.put("action_collapse", Res.string.action_collapse)
  map.put("action_copy_git_https", Res.string.action_copy_git_https)
  map.put("action_copy_git_ssh", Res.string.action_copy_git_ssh)
  map.put("action_copy_link", Res.string.action_copy_link)
  map.put("action_create", Res.string.action_create)
  map.put("action_delete", Res.string.action_delete)
  map.put("action_delete_all_project_artifacts", Res.string.action_delete_all_project_artifacts)
  map.put("action_download", Res.string.action_download)
  map.put("action_edit", Res.string.action_edit)
  map.put("action_edit_notifications", Res.string.action_edit_notifications)
  map.put("action_enable", Res.string.action_enable)
  map.put("action_erase", Res.string.action_erase)
  map.put("action_expand", Res.string.action_expand)
  map.put("action_logout", Res.string.action_logout)
  map.put("action_mark_done", Res.string.action_mark_done)
  map.put("action_merge", Res.string.action_merge)
  map.put("action_merge_immediately", Res.string.action_merge_immediately)
  map.put("action_notifications", Res.string.action_notifications)
  map.put("action_open", Res.string.action_open)
  map.put("action_open_in_browser", Res.string.action_open_in_browser)
  map.put("action_rebase", Res.string.action_rebase)
  map.put("action_refresh", Res.string.action_refresh)
  map.put("action_remove_favorite", Res.string.action_remove_favorite)
  map.put("action_reopen", Res.string.action_reopen)
  map.put("action_resolve", Res.string.action_resolve)
  map.put("action_retry", Res.string.action_retry)
  map.put("action_revoke_approval", Res.string.action_revoke_approval)
  map.put("action_save", Res.string.action_save)
  map.put("action_search", Res.string.action_search)
  map.put("action_set_auto_merge", Res.string.action_set_auto_merge)
  map.put("action_share", Res.string.action_share)
  map.put("action_star", Res.string.action_star)
  map.put("action_turn_off_notifications", Res.string.action_turn_off_notifications)
  map.put("action_unresolve", Res.string.action_unresolve)
  map.put("add_account", Res.string.add_account)
  map.put("add_button", Res.string.add_button)
  map.put("add_diff_comment", Res.string.add_diff_comment)
  map.put("add_issue", Res.string.add_issue)
  map.put("add_issue_dialog_title", Res.string.add_issue_dialog_title)
  map.put("add_labels", Res.string.add_labels)
  map.put("add_new_label_choose_color", Res.string.add_new_label_choose_color)
  map.put("add_new_label_color", Res.string.add_new_label_color)
  map.put("add_new_label_color_is_required", Res.string.add_new_label_color_is_required)
  map.put("add_new_label_description", Res.string.add_new_label_description)
  map.put("add_new_label_title", Res.string.add_new_label_title)
  map.put("add_note_content_description", Res.string.add_note_content_description)
  map.put("add_reaction", Res.string.add_reaction)
  map.put("add_user", Res.string.add_user)
  map.put("add_user_dialog_title", Res.string.add_user_dialog_title)
  map.put("added_to_favorites", Res.string.added_to_favorites)
  map.put("advanced_login", Res.string.advanced_login)
  map.put("all_artifacts_deleted", Res.string.all_artifacts_deleted)
  map.put("already_logged_in", Res.string.already_logged_in)
  map.put("app_name", Res.string.app_name)
  map.put("approved_by", Res.string.approved_by)
  map.put("are_you_sure_you_want_to_discard", Res.string.are_you_sure_you_want_to_discard)
  map.put("are_you_sure_you_want_to_remove", Res.string.are_you_sure_you_want_to_remove)
  map.put("artifacts_deleted", Res.string.artifacts_deleted)
  map.put("assignee", Res.string.assignee)
  map.put("attach_file", Res.string.attach_file)
  map.put("auto_merge_badge", Res.string.auto_merge_badge)
  map.put("auto_merge_canceled", Res.string.auto_merge_canceled)
  map.put("auto_merge_info", Res.string.auto_merge_info)
  map.put("auto_merge_set", Res.string.auto_merge_set)
  map.put("branches", Res.string.branches)
  map.put("build_canceled", Res.string.build_canceled)
  map.put("build_commit", Res.string.build_commit)
  map.put("build_commit_author", Res.string.build_commit_author)
  map.put("build_commit_branch", Res.string.build_commit_branch)
  map.put("build_commit_message", Res.string.build_commit_message)
  map.put("build_created", Res.string.build_created)
  map.put("build_duration", Res.string.build_duration)
  map.put("build_erased", Res.string.build_erased)
  map.put("build_finished", Res.string.build_finished)
  map.put("build_name", Res.string.build_name)
  map.put("build_number", Res.string.build_number)
  map.put("build_pipeline", Res.string.build_pipeline)
  map.put("build_ref", Res.string.build_ref)
  map.put("build_stage", Res.string.build_stage)
  map.put("build_started", Res.string.build_started)
  map.put("build_status", Res.string.build_status)
  map.put("cancel", Res.string.cancel)
  map.put("cancel_button", Res.string.cancel_button)
  map.put("cd_navigate_back", Res.string.cd_navigate_back)
  map.put("certificate_message", Res.string.certificate_message)
  map.put("certificate_title", Res.string.certificate_title)
  map.put("change_access", Res.string.change_access)
  map.put("close", Res.string.close)
  // Final put: after this call the map has gained up to 100 keys, exactly 100 if none of them was
  // present beforehand.
  map.put("confidential_message", Res.string.confidential_message)
}
