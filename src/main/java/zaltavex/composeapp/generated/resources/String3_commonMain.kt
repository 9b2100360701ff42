/*
 * Declares lazily built StringResource handles on Res.string for a run of string keys. Each handle
 * points at one byte range of the single packed file values/strings.commonMain.cvr under the MD
 * prefix, and a function registers all of them in a caller's map by key. Every property has the
 * same shape: an id of "string:" plus the key, the key itself, and one ResourceItem with an empty
 * qualifier set, a start offset and a length. Nothing is read from the packed file here; the
 * handles only record where the resource library should read when a string is requested. The
 * properties need no call order, but _collectCommonMainString3Resources reads every property and
 * so builds all of them in one pass.
 */
@file:OptIn(InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix joined to every resource path in this file. For example,
 * "${MD}values/strings.commonMain.cvr" expands to
 * "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr".
 * Changing it moves every lookup below at once, so it has to match the directory the packed string
 * file actually sits under.
 */
private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"
/**
 * The lazy delegate builds the handle on first read and returns that same instance afterwards.
 * Kotlin's default lazy mode is synchronized, so concurrent first reads still yield one object.
 * The item starts at offset 17038 with length 48, so it covers bytes 17038 to 17085. The next
 * entry starts at 17087, which leaves byte 17086 between the two. The id must stay "string:"
 * followed by the key, as in every other property below.
 */
internal val Res.string.pipeline_started: StringResource by lazy {
      StringResource("string:pipeline_started", "pipeline_started", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17038, 48)
      ))
    }

/**
 * The range runs from 17087 for 39 bytes, so the first byte past it is 17126. Skipping that one
 * byte gives 17127, which is where the next property starts. The same rule holds down the file:
 * next offset = offset + length + 1. It is a quick way to check that an edited offset still lines
 * up with its neighbours.
 */
internal val Res.string.pipeline_status: StringResource by lazy {
      StringResource("string:pipeline_status", "pipeline_status", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17087, 39)
      ))
    }

/**
 * The empty first argument to ResourceItem means the item carries no qualifiers. It is therefore
 * the only candidate the lookup can choose for this key, whatever the current environment.
 */
internal val Res.string.please_end_your_url_with_a_slash: StringResource by lazy {
      StringResource("string:please_end_your_url_with_a_slash", "please_end_your_url_with_a_slash", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17127, 80)
      ))
    }

internal val Res.string.please_select_access_level: StringResource by lazy {
      StringResource("string:please_select_access_level", "please_select_access_level", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17208, 74)
      ))
    }

/**
 * Chained from the previous entry: 17208 + 74 + 1 = 17283. If any length above were changed
 * without shifting the offsets after it, the ranges would overlap or leave gaps. A read would then
 * return bytes that belong to a neighbouring key.
 */
internal val Res.string.preview_tab: StringResource by lazy {
      StringResource("string:preview_tab", "preview_tab", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17283, 31)
      ))
    }

/**
 * The constructor arguments wrap across lines here only because the key is long. The id, key and
 * item follow the same shape as every other property.
 */
internal val Res.string.profile_picture_content_description: StringResource by lazy {
      StringResource("string:profile_picture_content_description", "profile_picture_content_description",
          setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17315, 63)
      ))
    }

internal val Res.string.project_members: StringResource by lazy {
      StringResource("string:project_members", "project_members", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17379, 43)
      ))
    }

/**
 * The offset 17423 equals 17379 + 43 + 1, continuing the chain from project_members.
 */
internal val Res.string.project_star_failed: StringResource by lazy {
      StringResource("string:project_star_failed", "project_star_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17423, 59)
      ))
    }

internal val Res.string.project_starred: StringResource by lazy {
      StringResource("string:project_starred", "project_starred", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17483, 43)
      ))
    }

/**
 * The byte order in the packed file differs from the declaration order here. project_unstarred
 * occupies 17527 to 17575, and this entry starts after it at 17577 (17527 + 49 + 1). Offsets
 * therefore cannot be recomputed from a property's position in this listing; each one has to match
 * where its own entry sits.
 */
internal val Res.string.project_unstar: StringResource by lazy {
      StringResource("string:project_unstar", "project_unstar", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17577, 30)
      ))
    }

/**
 * Declared after project_unstar but stored before it: 17483 + 43 + 1 = 17527, following
 * project_starred directly.
 */
internal val Res.string.project_unstarred: StringResource by lazy {
      StringResource("string:project_unstarred", "project_unstarred", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17527, 49)
      ))
    }

/**
 * 17577 + 30 + 1 = 17608, so this entry follows project_unstar, not project_unstarred. That
 * confirms the swapped storage order of the two entries above.
 */
internal val Res.string.projects: StringResource by lazy {
      StringResource("string:projects", "projects", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17608, 28)
      ))
    }

internal val Res.string.reactions: StringResource by lazy {
      StringResource("string:reactions", "reactions", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17637, 29)
      ))
    }

/**
 * At 133 bytes this is the largest range in the file. The stored length counts bytes in the packed
 * entry, which need not equal the number of characters shown to the user.
 */
internal val Res.string.realm_message: StringResource by lazy {
      StringResource("string:realm_message", "realm_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17667, 133)
      ))
    }

internal val Res.string.rebase_failed: StringResource by lazy {
      StringResource("string:rebase_failed", "rebase_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17801, 49)
      ))
    }

internal val Res.string.rebase_started: StringResource by lazy {
      StringResource("string:rebase_started", "rebase_started", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17851, 42)
      ))
    }

internal val Res.string.rebase_successful: StringResource by lazy {
      StringResource("string:rebase_successful", "rebase_successful", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17894, 49)
      ))
    }

/**
 * Stored after removed_from_favorites: 18023 + 62 + 1 = 18086. The shorter key therefore sits
 * later in the packed file than the longer keys that begin with the same letters.
 */
internal val Res.string.remove: StringResource by lazy {
      StringResource("string:remove", "remove", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18086, 22)
      ))
    }

/**
 * 17894 + 49 + 1 = 17944, so in the packed file this entry directly follows rebase_successful,
 * ahead of remove.
 */
internal val Res.string.remove_button: StringResource by lazy {
      StringResource("string:remove_button", "remove_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17944, 29)
      ))
    }

internal val Res.string.remove_user_dialog_title: StringResource by lazy {
      StringResource("string:remove_user_dialog_title", "remove_user_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17974, 48)
      ))
    }

internal val Res.string.removed_from_favorites: StringResource by lazy {
      StringResource("string:removed_from_favorites", "removed_from_favorites", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18023, 62)
      ))
    }

/**
 * 18086 + 22 + 1 = 18109, continuing from remove rather than from removed_from_favorites, which is
 * declared just above.
 */
internal val Res.string.reopen: StringResource by lazy {
      StringResource("string:reopen", "reopen", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18109, 22)
      ))
    }

internal val Res.string.reply_to_discussion: StringResource by lazy {
      StringResource("string:reply_to_discussion", "reply_to_discussion", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18132, 39)
      ))
    }

internal val Res.string.required_field: StringResource by lazy {
      StringResource("string:required_field", "required_field", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18172, 42)
      ))
    }

internal val Res.string.reviewers: StringResource by lazy {
      StringResource("string:reviewers", "reviewers", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18215, 29)
      ))
    }

/**
 * At 20 bytes this is, together with tags, the smallest range declared here.
 */
internal val Res.string.root: StringResource by lazy {
      StringResource("string:root", "root", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18245, 20)
      ))
    }

internal val Res.string.runner_number: StringResource by lazy {
      StringResource("string:runner_number", "runner_number", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18266, 41)
      ))
    }

internal val Res.string.sauce: StringResource by lazy {
      StringResource("string:sauce", "sauce", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18308, 45)
      ))
    }

internal val Res.string.save_button: StringResource by lazy {
      StringResource("string:save_button", "save_button", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18354, 27)
      ))
    }

internal val Res.string.search_emoji: StringResource by lazy {
      StringResource("string:search_emoji", "search_emoji", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18382, 36)
      ))
    }

internal val Res.string.search_for_user: StringResource by lazy {
      StringResource("string:search_for_user", "search_for_user", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18419, 43)
      ))
    }

internal val Res.string.search_hint: StringResource by lazy {
      StringResource("string:search_hint", "search_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18463, 55)
      ))
    }

/**
 * Stored after selected_content_description: 18519 + 48 + 1 = 18568. This is the same pattern as
 * remove and project_unstar, where the shorter key comes later in the byte order.
 */
internal val Res.string.select: StringResource by lazy {
      StringResource("string:select", "select", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18568, 22)
      ))
    }

internal val Res.string.selected_content_description: StringResource by lazy {
      StringResource("string:selected_content_description", "selected_content_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18519, 48)
      ))
    }

internal val Res.string.set_project_access: StringResource by lazy {
      StringResource("string:set_project_access", "set_project_access", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18591, 46)
      ))
    }

/**
 * Stored last of the setting_starting_view group: 18785 + 43 + 1 = 18829, after
 * setting_starting_view_todos, although it is declared first.
 */
internal val Res.string.setting_starting_view: StringResource by lazy {
      StringResource("string:setting_starting_view", "setting_starting_view", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18829, 49)
      ))
    }

/**
 * 18591 + 46 + 1 = 18638, so the storage order runs from set_project_access straight to this
 * entry.
 */
internal val Res.string.setting_starting_view_activity: StringResource by lazy {
      StringResource("string:setting_starting_view_activity", "setting_starting_view_activity", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18638, 50)
      ))
    }

internal val Res.string.setting_starting_view_groups: StringResource by lazy {
      StringResource("string:setting_starting_view_groups", "setting_starting_view_groups", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18689, 44)
      ))
    }

internal val Res.string.setting_starting_view_projects: StringResource by lazy {
      StringResource("string:setting_starting_view_projects", "setting_starting_view_projects", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18734, 50)
      ))
    }

internal val Res.string.setting_starting_view_todos: StringResource by lazy {
      StringResource("string:setting_starting_view_todos", "setting_starting_view_todos", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18785, 43)
      ))
    }

/**
 * 18829 + 49 + 1 = 18879, continuing from setting_starting_view.
 */
internal val Res.string.settings: StringResource by lazy {
      StringResource("string:settings", "settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18879, 28)
      ))
    }

/**
 * Each handle holds only the location of its text. Any placeholders inside the stored value are
 * filled in by whatever code formats the string, not by this property.
 */
internal val Res.string.snippet_number: StringResource by lazy {
      StringResource("string:snippet_number", "snippet_number", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18908, 42)
      ))
    }

internal val Res.string.source_url: StringResource by lazy {
      StringResource("string:source_url", "source_url", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18951, 66)
      ))
    }

internal val Res.string.star_zaltavex: StringResource by lazy {
      StringResource("string:star_zaltavex", "star_zaltavex", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19018, 36)
      ))
    }

internal val Res.string.submit_note: StringResource by lazy {
      StringResource("string:submit_note", "submit_note", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19055, 27)
      ))
    }

internal val Res.string.tags: StringResource by lazy {
      StringResource("string:tags", "tags", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19083, 20)
      ))
    }

internal val Res.string.title_activity: StringResource by lazy {
      StringResource("string:title_activity", "title_activity", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19104, 34)
      ))
    }

/**
 * 19104 + 34 + 1 = 19139, following title_activity.
 */
internal val Res.string.title_artifacts: StringResource by lazy {
      StringResource("string:title_artifacts", "title_artifacts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19139, 35)
      ))
    }

internal val Res.string.title_commits: StringResource by lazy {
      StringResource("string:title_commits", "title_commits", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19175, 33)
      ))
    }

internal val Res.string.title_done: StringResource by lazy {
      StringResource("string:title_done", "title_done", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19209, 26)
      ))
    }

internal val Res.string.title_files: StringResource by lazy {
      StringResource("string:title_files", "title_files", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19236, 27)
      ))
    }

internal val Res.string.title_group_activity: StringResource by lazy {
      StringResource("string:title_group_activity", "title_group_activity", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19264, 40)
      ))
    }

internal val Res.string.title_group_members: StringResource by lazy {
      StringResource("string:title_group_members", "title_group_members", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19305, 39)
      ))
    }

internal val Res.string.title_group_projects: StringResource by lazy {
      StringResource("string:title_group_projects", "title_group_projects", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19345, 40)
      ))
    }

internal val Res.string.title_hint: StringResource by lazy {
      StringResource("string:title_hint", "title_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19386, 26)
      ))
    }

internal val Res.string.title_issues: StringResource by lazy {
      StringResource("string:title_issues", "title_issues", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19413, 28)
      ))
    }

internal val Res.string.title_jobs: StringResource by lazy {
      StringResource("string:title_jobs", "title_jobs", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19442, 26)
      ))
    }

internal val Res.string.title_members: StringResource by lazy {
      StringResource("string:title_members", "title_members", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19469, 33)
      ))
    }

internal val Res.string.title_merge_changes: StringResource by lazy {
      StringResource("string:title_merge_changes", "title_merge_changes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19503, 39)
      ))
    }

internal val Res.string.title_merge_commits: StringResource by lazy {
      StringResource("string:title_merge_commits", "title_merge_commits", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19543, 39)
      ))
    }

internal val Res.string.title_merge_details: StringResource by lazy {
      StringResource("string:title_merge_details", "title_merge_details", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19583, 39)
      ))
    }

/**
 * 19583 + 39 + 1 = 19623, continuing the run of title_merge entries in declaration order.
 */
internal val Res.string.title_merge_discussion: StringResource by lazy {
      StringResource("string:title_merge_discussion", "title_merge_discussion", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19623, 46)
      ))
    }

internal val Res.string.title_merge_overview: StringResource by lazy {
      StringResource("string:title_merge_overview", "title_merge_overview", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19670, 40)
      ))
    }

internal val Res.string.title_merge_requests: StringResource by lazy {
      StringResource("string:title_merge_requests", "title_merge_requests", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19711, 48)
      ))
    }

internal val Res.string.title_milestones: StringResource by lazy {
      StringResource("string:title_milestones", "title_milestones", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19760, 40)
      ))
    }

internal val Res.string.title_pipelines: StringResource by lazy {
      StringResource("string:title_pipelines", "title_pipelines", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19801, 35)
      ))
    }

/**
 * Stored after title_projects: 19837 + 34 + 1 = 19872. Declaration order puts it first, so its
 * offset is larger than that of the property declared right after it.
 */
internal val Res.string.title_project: StringResource by lazy {
      StringResource("string:title_project", "title_project", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19872, 33)
      ))
    }

/**
 * 19801 + 35 + 1 = 19837, directly after title_pipelines in the packed file.
 */
internal val Res.string.title_projects: StringResource by lazy {
      StringResource("string:title_projects", "title_projects", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19837, 34)
      ))
    }

/**
 * 19872 + 33 + 1 = 19906, continuing from title_project, which is the entry stored just before it.
 */
internal val Res.string.title_snippets: StringResource by lazy {
      StringResource("string:title_snippets", "title_snippets", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19906, 34)
      ))
    }

internal val Res.string.title_todo: StringResource by lazy {
      StringResource("string:title_todo", "title_todo", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19941, 26)
      ))
    }

internal val Res.string.title_users: StringResource by lazy {
      StringResource("string:title_users", "title_users", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19968, 27)
      ))
    }

internal val Res.string.title_wiki: StringResource by lazy {
      StringResource("string:title_wiki", "title_wiki", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 19996, 26)
      ))
    }

internal val Res.string.token_hint: StringResource by lazy {
      StringResource("string:token_hint", "token_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20023, 46)
      ))
    }

internal val Res.string.unable_to_approve: StringResource by lazy {
      StringResource("string:unable_to_approve", "unable_to_approve", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20070, 49)
      ))
    }

internal val Res.string.unable_to_cancel_build: StringResource by lazy {
      StringResource("string:unable_to_cancel_build", "unable_to_cancel_build", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20120, 58)
      ))
    }

internal val Res.string.unable_to_cancel_pipeline: StringResource by lazy {
      StringResource("string:unable_to_cancel_pipeline", "unable_to_cancel_pipeline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20179, 69)
      ))
    }

internal val Res.string.unable_to_close_merge_request: StringResource by lazy {
      StringResource("string:unable_to_close_merge_request", "unable_to_close_merge_request", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20249, 77)
      ))
    }

/**
 * At 90 bytes this is among the largest ranges. 20249 + 77 + 1 = 20327 confirms it follows
 * unable_to_close_merge_request.
 */
internal val Res.string.unable_to_delete_all_artifacts: StringResource by lazy {
      StringResource("string:unable_to_delete_all_artifacts", "unable_to_delete_all_artifacts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20327, 90)
      ))
    }

internal val Res.string.unable_to_delete_artifacts: StringResource by lazy {
      StringResource("string:unable_to_delete_artifacts", "unable_to_delete_artifacts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20418, 70)
      ))
    }

internal val Res.string.unable_to_erase_build: StringResource by lazy {
      StringResource("string:unable_to_erase_build", "unable_to_erase_build", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20489, 57)
      ))
    }

internal val Res.string.unable_to_erase_pipeline: StringResource by lazy {
      StringResource("string:unable_to_erase_pipeline", "unable_to_erase_pipeline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20547, 64)
      ))
    }

/**
 * Stored after unable_to_load_pipeline: 20665 + 63 + 1 = 20729. It is declared before both of the
 * longer unable_to_load keys.
 */
internal val Res.string.unable_to_load: StringResource by lazy {
      StringResource("string:unable_to_load", "unable_to_load", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20729, 42)
      ))
    }

/**
 * 20547 + 64 + 1 = 20612, so this is the first of the three unable_to_load entries in byte order.
 */
internal val Res.string.unable_to_load_build: StringResource by lazy {
      StringResource("string:unable_to_load_build", "unable_to_load_build", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20612, 52)
      ))
    }

internal val Res.string.unable_to_load_pipeline: StringResource by lazy {
      StringResource("string:unable_to_load_pipeline", "unable_to_load_pipeline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20665, 63)
      ))
    }

/**
 * 20729 + 42 + 1 = 20772, continuing from unable_to_load.
 */
internal val Res.string.unable_to_merge: StringResource by lazy {
      StringResource("string:unable_to_merge", "unable_to_merge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20772, 43)
      ))
    }

internal val Res.string.unable_to_post_diff_comment: StringResource by lazy {
      StringResource("string:unable_to_post_diff_comment", "unable_to_post_diff_comment", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20816, 67)
      ))
    }

internal val Res.string.unable_to_rebase: StringResource by lazy {
      StringResource("string:unable_to_rebase", "unable_to_rebase", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20884, 48)
      ))
    }

internal val Res.string.unable_to_reopen_merge_request: StringResource by lazy {
      StringResource("string:unable_to_reopen_merge_request", "unable_to_reopen_merge_request", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 20933, 78)
      ))
    }

internal val Res.string.unable_to_retry_build: StringResource by lazy {
      StringResource("string:unable_to_retry_build", "unable_to_retry_build", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21012, 57)
      ))
    }

internal val Res.string.unable_to_retry_pipeline: StringResource by lazy {
      StringResource("string:unable_to_retry_pipeline", "unable_to_retry_pipeline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21070, 64)
      ))
    }

internal val Res.string.unable_to_set_auto_merge: StringResource by lazy {
      StringResource("string:unable_to_set_auto_merge", "unable_to_set_auto_merge", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21135, 64)
      ))
    }

internal val Res.string.unable_to_unapprove: StringResource by lazy {
      StringResource("string:unable_to_unapprove", "unable_to_unapprove", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21200, 63)
      ))
    }

/**
 * 21200 + 63 + 1 = 21264, following unable_to_unapprove.
 */
internal val Res.string.unknown: StringResource by lazy {
      StringResource("string:unknown", "unknown", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21264, 27)
      ))
    }

internal val Res.string.unstar_failed: StringResource by lazy {
      StringResource("string:unstar_failed", "unstar_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21292, 53)
      ))
    }

internal val Res.string.url_gitlab: StringResource by lazy {
      StringResource("string:url_gitlab", "url_gitlab", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21346, 46)
      ))
    }

internal val Res.string.url_hint: StringResource by lazy {
      StringResource("string:url_hint", "url_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21393, 56)
      ))
    }

/**
 * 21393 + 56 + 1 = 21450, following url_hint.
 */
internal val Res.string.url_must_use_http_or_https: StringResource by lazy {
      StringResource("string:url_must_use_http_or_https", "url_must_use_http_or_https", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21450, 78)
      ))
    }

internal val Res.string.user_added_successfully: StringResource by lazy {
      StringResource("string:user_added_successfully", "user_added_successfully", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21529, 63)
      ))
    }

internal val Res.string.user_error: StringResource by lazy {
      StringResource("string:user_error", "user_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21593, 50)
      ))
    }

/**
 * Last range in this listing: 21644 + 41 = 21685. Taken together, the entries here cover bytes
 * 17038 to 21684 of the packed file, with one byte between consecutive entries.
 */
internal val Res.string.user_hint: StringResource by lazy {
      StringResource("string:user_hint", "user_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 21644, 41)
      ))
    }

/**
 * The annotation means any caller has to opt in to InternalResourceApi before it can call this
 * function. The function writes into the map it is given and returns nothing. It does not clear
 * the map first, so entries already present under other keys stay, and entries under the same keys
 * are replaced by put.
 */
@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
      // Reading each property inside put triggers its lazy initializer. After one call, all 100
      // handles in this listing exist and the map holds references to those same instances.
      map.put("pipeline_started", Res.string.pipeline_started)
      map.put("pipeline_status", Res.string.pipeline_status)
      // Each map key must equal the key argument inside the matching StringResource. If they
      // differed, a lookup by that name would return a handle that reads another entry's bytes.
      map.put("please_end_your_url_with_a_slash", Res.string.please_end_your_url_with_a_slash)
      map.put("please_select_access_level", Res.string.please_select_access_level)
      map.put("preview_tab", Res.string.preview_tab)
      // The property reference sits on the following line only because of its length. It is still
      // a single put for one key.
      map.put("profile_picture_content_description",
          Res.string.profile_picture_content_description)
      map.put("project_members", Res.string.project_members)
      map.put("project_star_failed", Res.string.project_star_failed)
      map.put("project_starred", Res.string.project_starred)
      map.put("project_unstar", Res.string.project_unstar)
      map.put("project_unstarred", Res.string.project_unstarred)
      // projects and title_projects are separate keys with separate byte ranges, 17608 and 19837.
      // Putting one does not affect the other.
      map.put("projects", Res.string.projects)
      map.put("reactions", Res.string.reactions)
      map.put("realm_message", Res.string.realm_message)
      map.put("rebase_failed", Res.string.rebase_failed)
      map.put("rebase_started", Res.string.rebase_started)
      map.put("rebase_successful", Res.string.rebase_successful)
      // remove and remove_button are distinct keys, so neither put overwrites the other. Adding a
      // duplicate key anywhere in this list would silently keep only the later value.
      map.put("remove", Res.string.remove)
      map.put("remove_button", Res.string.remove_button)
      map.put("remove_user_dialog_title", Res.string.remove_user_dialog_title)
      map.put("removed_from_favorites", Res.string.removed_from_favorites)
      map.put("reopen", Res.string.reopen)
      map.put("reply_to_discussion", Res.string.reply_to_discussion)
      map.put("required_field", Res.string.required_field)
      map.put("reviewers", Res.string.reviewers)
      // Map keys are plain key names without the "string:" prefix used in the StringResource ids.
      map.put("root", Res.string.root)
      map.put("runner_number", Res.string.runner_number)
      map.put("sauce", Res.string.sauce)
      map.put("save_button", Res.string.save_button)
      map.put("search_emoji", Res.string.search_emoji)
      map.put("search_for_user", Res.string.search_for_user)
      map.put("search_hint", Res.string.search_hint)
      map.put("select", Res.string.select)
      map.put("selected_content_description", Res.string.selected_content_description)
      map.put("set_project_access", Res.string.set_project_access)
      map.put("setting_starting_view", Res.string.setting_starting_view)
      map.put("setting_starting_view_activity", Res.string.setting_starting_view_activity)
      map.put("setting_starting_view_groups", Res.string.setting_starting_view_groups)
      map.put("setting_starting_view_projects", Res.string.setting_starting_view_projects)
      map.put("setting_starting_view_todos", Res.string.setting_starting_view_todos)
      map.put("settings", Res.string.settings)
      map.put("snippet_number", Res.string.snippet_number)
      map.put("source_url", Res.string.source_url)
      // Keys are put exactly as they are written in the property names. Renaming a property
      // without also changing this string would leave the map key pointing at the old name.
      map.put("star_zaltavex", Res.string.star_zaltavex)
      map.put("submit_note", Res.string.submit_note)
      map.put("tags", Res.string.tags)
      map.put("title_activity", Res.string.title_activity)
      map.put("title_artifacts", Res.string.title_artifacts)
      map.put("title_commits", Res.string.title_commits)
      map.put("title_done", Res.string.title_done)
      map.put("title_files", Res.string.title_files)
      map.put("title_group_activity", Res.string.title_group_activity)
      map.put("title_group_members", Res.string.title_group_members)
      map.put("title_group_projects", Res.string.title_group_projects)
      map.put("title_hint", Res.string.title_hint)
      map.put("title_issues", Res.string.title_issues)
      map.put("title_jobs", Res.string.title_jobs)
      map.put("title_members", Res.string.title_members)
      map.put("title_merge_changes", Res.string.title_merge_changes)
      map.put("title_merge_commits", Res.string.title_merge_commits)
      map.put("title_merge_details", Res.string.title_merge_details)
      map.put("title_merge_discussion", Res.string.title_merge_discussion)
      map.put("title_merge_overview", Res.string.title_merge_overview)
      map.put("title_merge_requests", Res.string.title_merge_requests)
      map.put("title_milestones", Res.string.title_milestones)
      map.put("title_pipelines", Res.string.title_pipelines)
      map.put("title_project", Res.string.title_project)
      map.put("title_projects", Res.string.title_projects)
      map.put("title_snippets", Res.string.title_snippets)
      map.put("title_todo", Res.string.title_todo)
      map.put("title_users", Res.string.title_users)
      map.put("title_wiki", Res.string.title_wiki)
      map.put("token_hint", Res.string.token_hint)
      map.put("unable_to_approve", Res.string.unable_to_approve)
      map.put("unable_to_cancel_build", Res.string.unable_to_cancel_build)
      map.put("unable_to_cancel_pipeline", Res.string.unable_to_cancel_pipeline)
      map.put("unable_to_close_merge_request", Res.string.unable_to_close_merge_request)
      map.put("unable_to_delete_all_artifacts", Res.string.unable_to_delete_all_artifacts)
      map.put("unable_to_delete_artifacts", Res.string.unable_to_delete_artifacts)
      map.put("unable_to_erase_build", Res.string.unable_to_erase_build)
      map.put("unable_to_erase_pipeline", Res.string.unable_to_erase_pipeline)
      // The puts follow declaration order, not byte order. Here unable_to_load is inserted before
      // unable_to_load_build even though its bytes come after both of the longer unable_to_load
      // keys. Lookups by key do not depend on either order.
      map.put("unable_to_load", Res.string.unable_to_load)
      map.put("unable_to_load_build", Res.string.unable_to_load_build)
      map.put("unable_to_load_pipeline", Res.string.unable_to_load_pipeline)
      map.put("unable_to_merge", Res.string.unable_to_merge)
      map.put("unable_to_post_diff_comment", Res.string.unable_to_post_diff_comment)
      map.put("unable_to_rebase", Res.string.unable_to_rebase)
      map.put("unable_to_reopen_merge_request", Res.string.unable_to_reopen_merge_request)
      map.put("unable_to_retry_build", Res.string.unable_to_retry_build)
      map.put("unable_to_retry_pipeline", Res.string.unable_to_retry_pipeline)
      map.put("unable_to_set_auto_merge", Res.string.unable_to_set_auto_merge)
      map.put("unable_to_unapprove", Res.string.unable_to_unapprove)
      map.put("unknown", Res.string.unknown)
      map.put("unstar_failed", Res.string.unstar_failed)
      // The map key matches the property name exactly, as in every other put in this function.
      map.put("url_gitlab", Res.string.url_gitlab)
      map.put("url_hint", Res.string.url_hint)
      map.put("url_must_use_http_or_https", Res.string.url_must_use_http_or_https)
      map.put("user_added_successfully", Res.string.user_added_successfully)
      map.put("user_error", Res.string.user_error)
      // Last put. Any property added above has to be put here as well, or lookups through the map
      // will not find it, even though the property itself can still be read directly.
      map.put("user_hint", Res.string.user_hint)
    }
