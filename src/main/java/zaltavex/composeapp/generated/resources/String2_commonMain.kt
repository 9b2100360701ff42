/*
 * Declares one lazily built StringResource per string key as an extension property on Res.string,
 * and each one points at a byte range inside the single strings.commonMain.cvr file. Every
 * property has the same shape: an id made of "string:" plus the key, the bare key, and one
 * ResourceItem with no qualifiers, a path, an offset and a length. Nothing is read from the file
 * here, because the descriptors only tell the resource runtime where to read when a string is
 * requested. Reading a property for the first time builds its descriptor.
 * _collectCommonMainString2Resources reads all 100 properties, so calling it builds every
 * descriptor in the file at once.
 */
package zaltavex.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * OptIn allows the InternalResourceApi-marked constructors in the initializer without passing that
 * requirement on to code that only reads the property. An extension property cannot hold a backing
 * field, so its value is delegated to lazy. That delegate lives once at file level, so the first
 * read runs the block and every later read returns the same StringResource instance. Under lazy's
 * default synchronized mode, concurrent first reads still build it only once.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.label_already_added: StringResource by lazy {
      // With offset 12067 and length 55, the entry covers bytes 12067 through 12121 of the .cvr
      // file. The next property starts at 12123, which leaves one byte between consecutive
      // entries. The empty qualifier set makes this the only, unqualified variant, so every
      // locale, theme or density resolves to these same bytes. If the .cvr file is regenerated
      // with different lengths, every later offset shifts, and these numbers must change with it
      // or reads return the wrong range.
      StringResource("string:label_already_added", "label_already_added", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12067, 55)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.label_already_exists: StringResource by lazy {
      // Worked check of the spacing rule: 12123 + 56 = 12179, so the last byte is 12178 and the
      // gap byte is 12179. The labels entry therefore begins at 12180.
      StringResource("string:label_already_exists", "label_already_exists", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12123, 56)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.labels: StringResource by lazy {
      // The key and id differ only by the "string:" prefix, as in every property here. Bytes 12180
      // through 12201 hold this entry, and the next one starts at 12203.
      StringResource("string:labels", "labels", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12180, 22)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_404_error: StringResource by lazy {
      // This entry spans 87 bytes, from 12203 to 12289. login_error below has the same length, 87,
      // but sits at 12367, so equal lengths say nothing about shared content.
      StringResource("string:login_404_error", "login_404_error", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12203, 87)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_activity: StringResource by lazy {
      StringResource("string:login_activity", "login_activity", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12291, 46)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_button: StringResource by lazy {
      StringResource("string:login_button", "login_button", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12338, 28)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_error: StringResource by lazy {
      StringResource("string:login_error", "login_error", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12367, 87)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_error: StringResource by lazy {
      // 12455 + 61 = 12516, so the entry ends at 12515 and login_progress_dialog begins at 12517.
      // That entry also has length 61.
      StringResource("string:login_input_error", "login_input_error", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12455, 61)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_progress_dialog: StringResource by lazy {
      StringResource("string:login_progress_dialog", "login_progress_dialog", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12517, 61)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_unauthorized: StringResource by lazy {
      StringResource("string:login_unauthorized", "login_unauthorized", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12579, 70)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_unsupported_authentication: StringResource by lazy {
      // At 96 bytes, this is the longest of the login entries. It covers 12650 through 12745, and
      // logout_title follows at 12747.
      StringResource("string:login_unsupported_authentication", "login_unsupported_authentication", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12650, 96)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.logout_title: StringResource by lazy {
      // This entry ends at byte 12810 (12747 + 64 − 1). The next range in the file, at 12812,
      // belongs to merge_conflicts_description rather than merge_conflicts. From here on, storage
      // order and declaration order can differ.
      StringResource("string:logout_title", "logout_title", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12747, 64)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_conflicts: StringResource by lazy {
      // merge_conflicts is declared before merge_conflicts_description but stored after it: 12812
      // + 131 = 12943 is the gap byte, so this range starts at 12944. Each ResourceItem carries
      // its own offset, so lookups never depend on declaration order. Reordering these properties
      // is harmless, but editing one offset means checking its file neighbours, not its source
      // neighbours.
      StringResource("string:merge_conflicts", "merge_conflicts", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12944, 43)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_conflicts_description: StringResource by lazy {
      // At 131 bytes, this is one of the longest entries in the file. It runs from 12812 to 12942
      // and fills the space between logout_title and merge_conflicts.
      StringResource("string:merge_conflicts_description", "merge_conflicts_description", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12812, 131)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_accepted: StringResource by lazy {
      // Storage order lines up with declaration again here. merge_conflicts ends at 12986 (12944 +
      // 43 − 1), and this entry starts at 12988.
      StringResource("string:merge_request_accepted", "merge_request_accepted", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 12988, 62)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_all: StringResource by lazy {
      StringResource("string:merge_request_all", "merge_request_all", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13051, 29)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_already_merged_or_closed: StringResource by lazy {
      // This is the longest merge request entry, covering bytes 13081 through 13190.
      // merge_request_approved starts at 13192, following the same one-byte spacing.
      StringResource("string:merge_request_already_merged_or_closed", "merge_request_already_merged_or_closed", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13081, 110)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_approved: StringResource by lazy {
      StringResource("string:merge_request_approved", "merge_request_approved", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13192, 62)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_assigned: StringResource by lazy {
      // 13255 + 42 = 13297 is the gap byte, so merge_request_closed begins at 13298, the next
      // value.
      StringResource("string:merge_request_assigned", "merge_request_assigned", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13255, 42)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_closed: StringResource by lazy {
      StringResource("string:merge_request_closed", "merge_request_closed", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13298, 36)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_created: StringResource by lazy {
      StringResource("string:merge_request_created", "merge_request_created", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13335, 41)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_merged: StringResource by lazy {
      StringResource("string:merge_request_merged", "merge_request_merged", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13377, 36)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_number: StringResource by lazy {
      // This entry covers 13414 through 13461, and merge_request_opened starts at 13463. As with
      // all entries, the length here counts stored bytes in the .cvr file, not characters of any
      // decoded text.
      StringResource("string:merge_request_number", "merge_request_number", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13414, 48)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_opened: StringResource by lazy {
      StringResource("string:merge_request_opened", "merge_request_opened", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13463, 36)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_reopened: StringResource by lazy {
      StringResource("string:merge_request_reopened", "merge_request_reopened", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13500, 42)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_review: StringResource by lazy {
      StringResource("string:merge_request_review", "merge_request_review", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13543, 60)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_state_value_default: StringResource by lazy {
      // 13604 + 49 = 13653 is the gap byte before merge_request_unapproved at 13654. The key-to-id
      // rule still holds, so the id here is "string:merge_request_state_value_default".
      StringResource("string:merge_request_state_value_default", "merge_request_state_value_default", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13604, 49)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.merge_request_unapproved: StringResource by lazy {
      // This entry ends at byte 13709. The next stored range, at 13711, belongs to milestone_all
      // rather than milestone, which is declared first but stored later.
      StringResource("string:merge_request_unapproved", "merge_request_unapproved", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13654, 56)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.milestone: StringResource by lazy {
      // milestone is stored after milestone_state_value_default: 13891 + 45 = 13936 is the gap
      // byte, so this range starts at 13937 and runs through 13965. Because the key "milestone" is
      // a prefix of the other milestone keys, the map built below must keep exact keys, and it
      // does, since each put uses the full string.
      StringResource("string:milestone", "milestone", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13937, 29)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.milestone_all: StringResource by lazy {
      // Stored first among the milestone entries: 13711 through 13735. milestone_closed follows at
      // 13737.
      StringResource("string:milestone_all", "milestone_all", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13711, 25)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.milestone_closed: StringResource by lazy {
      StringResource("string:milestone_closed", "milestone_closed", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13737, 32)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.milestone_hint_description: StringResource by lazy {
      StringResource("string:milestone_hint_description", "milestone_hint_description", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13770, 50)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.milestone_hint_title: StringResource by lazy {
      StringResource("string:milestone_hint_title", "milestone_hint_title", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13821, 36)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.milestone_opened: StringResource by lazy {
      StringResource("string:milestone_opened", "milestone_opened", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13858, 32)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.milestone_state_value_default: StringResource by lazy {
      // This is the last milestone entry in storage order, covering 13891 through 13935. The bare
      // milestone entry comes right after it in the file.
      StringResource("string:milestone_state_value_default", "milestone_state_value_default", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13891, 45)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.nav_activity: StringResource by lazy {
      // Storage returns to declaration order after milestone. 13937 + 29 = 13966 is the gap byte,
      // so nav_activity begins at 13967.
      StringResource("string:nav_activity", "nav_activity", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 13967, 32)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.nav_groups: StringResource by lazy {
      StringResource("string:nav_groups", "nav_groups", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14000, 26)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.nav_home: StringResource by lazy {
      // nav_groups ends at 14025 (14000 + 26 − 1), and this entry starts at 14027. nav_home holds
      // 24 bytes, the smallest nav entry.
      StringResource("string:nav_home", "nav_home", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14027, 24)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.nav_merge_requests: StringResource by lazy {
      StringResource("string:nav_merge_requests", "nav_merge_requests", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14052, 46)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.nav_projects: StringResource by lazy {
      StringResource("string:nav_projects", "nav_projects", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14099, 32)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.nav_todos: StringResource by lazy {
      StringResource("string:nav_todos", "nav_todos", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14132, 25)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.new_note_hint: StringResource by lazy {
      // This entry covers 14158 through 14194. The next range in the file, at 14196, is
      // no_activity, not the bare no key declared between them.
      StringResource("string:new_note_hint", "new_note_hint", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14158, 37)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no: StringResource by lazy {
      // The key no is stored far from its declaration position. notification_settings ends at
      // 16197 (16141 + 57 − 1), so this range starts at 16199 and, at 14 bytes, ends at 16212.
      // That length of 14 is the smallest in the file and is shared by ok and or.
      StringResource("string:no", "no", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16199, 14)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_activity: StringResource by lazy {
      // Since no is stored elsewhere, this range follows new_note_hint directly: 14158 + 37 =
      // 14195 is the gap byte before 14196.
      StringResource("string:no_activity", "no_activity", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14196, 35)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_approvals: StringResource by lazy {
      StringResource("string:no_approvals", "no_approvals", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14232, 44)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_artifacts: StringResource by lazy {
      StringResource("string:no_artifacts", "no_artifacts", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14277, 36)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_assignee: StringResource by lazy {
      StringResource("string:no_assignee", "no_assignee", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14314, 35)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_branches: StringResource by lazy {
      StringResource("string:no_branches", "no_branches", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14350, 35)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_builds: StringResource by lazy {
      StringResource("string:no_builds", "no_builds", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14386, 29)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_changes_found: StringResource by lazy {
      StringResource("string:no_changes_found", "no_changes_found", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14416, 48)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_commits_found: StringResource by lazy {
      StringResource("string:no_commits_found", "no_commits_found", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14465, 48)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_data_found: StringResource by lazy {
      StringResource("string:no_data_found", "no_data_found", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14514, 41)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_error_details: StringResource by lazy {
      StringResource("string:no_error_details", "no_error_details", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14556, 48)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_files_found: StringResource by lazy {
      StringResource("string:no_files_found", "no_files_found", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14605, 42)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_groups: StringResource by lazy {
      StringResource("string:no_groups", "no_groups", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14648, 33)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_issues: StringResource by lazy {
      StringResource("string:no_issues", "no_issues", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14682, 29)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_labels: StringResource by lazy {
      StringResource("string:no_labels", "no_labels", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14712, 29)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_log_found: StringResource by lazy {
      StringResource("string:no_log_found", "no_log_found", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14742, 40)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_merge_requests: StringResource by lazy {
      // 14783 + 49 = 14832 is the gap byte. The next stored range, at 14833, is no_milestones
      // rather than no_milestone, which is declared first.
      StringResource("string:no_merge_requests", "no_merge_requests", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14783, 49)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_milestone: StringResource by lazy {
      // no_milestone is stored after no_milestones: 14833 + 41 = 14874 is the gap byte, so this
      // range starts at 14875 and ends at 14910. The plural key is a separate map entry, so the
      // two never collide.
      StringResource("string:no_milestone", "no_milestone", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14875, 36)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_milestones: StringResource by lazy {
      StringResource("string:no_milestones", "no_milestones", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14833, 41)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_pipelines: StringResource by lazy {
      // Order resumes after the swap, with no_pipelines at 14912, two past no_milestone's last
      // byte at 14910.
      StringResource("string:no_pipelines", "no_pipelines", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14912, 36)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_project_members: StringResource by lazy {
      StringResource("string:no_project_members", "no_project_members", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 14949, 54)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_projects: StringResource by lazy {
      StringResource("string:no_projects", "no_projects", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15004, 35)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_readme_found: StringResource by lazy {
      StringResource("string:no_readme_found", "no_readme_found", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15040, 59)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_snippets: StringResource by lazy {
      StringResource("string:no_snippets", "no_snippets", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15100, 35)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_tags: StringResource by lazy {
      StringResource("string:no_tags", "no_tags", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15136, 27)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_todos: StringResource by lazy {
      StringResource("string:no_todos", "no_todos", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15164, 28)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_users_found: StringResource by lazy {
      StringResource("string:no_users_found", "no_users_found", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15193, 42)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_wiki: StringResource by lazy {
      // This entry covers 15236 through 15262, and normal_link begins at 15264.
      StringResource("string:no_wiki", "no_wiki", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15236, 27)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.normal_link: StringResource by lazy {
      StringResource("string:normal_link", "normal_link", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15264, 59)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.not_a_valid_private_token: StringResource by lazy {
      // This entry runs from 15324 through 15392 (length 69), and not_a_valid_url starts at 15394.
      StringResource("string:not_a_valid_private_token", "not_a_valid_private_token", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15324, 69)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.not_a_valid_url: StringResource by lazy {
      StringResource("string:not_a_valid_url", "not_a_valid_url", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15394, 43)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.not_found_message: StringResource by lazy {
      // This 145-byte range spans 15438 through 15582. not_found_title starts at 15584, so the
      // one-byte spacing holds even after long entries.
      StringResource("string:not_found_message", "not_found_message", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15438, 145)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.not_found_title: StringResource by lazy {
      StringResource("string:not_found_title", "not_found_title", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15584, 35)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.notification_info_device_only: StringResource by lazy {
      StringResource("string:notification_info_device_only", "notification_info_device_only", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15620, 133)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.notification_info_maintainer_webhook: StringResource by lazy {
      // This is the largest length in the file, 160 bytes, from 15754 through 15913.
      // notification_info_token_expiry follows at 15915.
      StringResource("string:notification_info_maintainer_webhook", "notification_info_maintainer_webhook", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15754, 160)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.notification_info_token_expiry: StringResource by lazy {
      // This entry covers 15915 through 16068 (154 bytes). notification_select_events starts at
      // 16070.
      StringResource("string:notification_info_token_expiry", "notification_info_token_expiry", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 15915, 154)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.notification_select_events: StringResource by lazy {
      StringResource("string:notification_select_events", "notification_select_events", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16070, 70)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.notification_settings: StringResource by lazy {
      // This entry ends at 16197. The file then continues with the no entry at 16199 before
      // ok_button at 16214, which is why those three are not stored in declaration order.
      StringResource("string:notification_settings", "notification_settings", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16141, 57)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ok: StringResource by lazy {
      // ok is stored after ok_button: 16214 + 21 = 16235 is the gap byte, so this range is 16236
      // through 16249. opened_time then starts at 16251, back in declaration order.
      StringResource("string:ok", "ok", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16236, 14)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ok_button: StringResource by lazy {
      // ok_button follows no in the file: 16199 + 14 = 16213 is the gap byte before 16214.
      StringResource("string:ok_button", "ok_button", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16214, 21)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.opened_time: StringResource by lazy {
      StringResource("string:opened_time", "opened_time", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16251, 55)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.or: StringResource by lazy {
      // opened_time ends at 16305 (16251 + 55 − 1), so or starts at 16307 and ends at 16320.
      // password_hint begins at 16322.
      StringResource("string:or", "or", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16307, 14)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.password_hint: StringResource by lazy {
      StringResource("string:password_hint", "password_hint", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16322, 33)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pick_branch_or_tag: StringResource by lazy {
      StringResource("string:pick_branch_or_tag", "pick_branch_or_tag", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16356, 50)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_canceled: StringResource by lazy {
      StringResource("string:pipeline_canceled", "pipeline_canceled", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16407, 49)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_commit: StringResource by lazy {
      // pipeline_commit is stored after pipeline_commit_message: 16551 + 51 = 16602 is the gap
      // byte, so this range is 16603 through 16633. pipeline_created follows at 16635.
      StringResource("string:pipeline_commit", "pipeline_commit", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16603, 31)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_commit_author: StringResource by lazy {
      // In the file, pipeline_commit_author comes first of the pipeline_commit keys, right after
      // pipeline_canceled: 16407 + 49 = 16456 is the gap byte before 16457.
      StringResource("string:pipeline_commit_author", "pipeline_commit_author", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16457, 46)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_commit_branch: StringResource by lazy {
      StringResource("string:pipeline_commit_branch", "pipeline_commit_branch", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16504, 46)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_commit_message: StringResource by lazy {
      // Stored ahead of the bare pipeline_commit key: 16551 through 16601.
      StringResource("string:pipeline_commit_message", "pipeline_commit_message", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16551, 51)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_created: StringResource by lazy {
      StringResource("string:pipeline_created", "pipeline_created", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16635, 44)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_duration: StringResource by lazy {
      StringResource("string:pipeline_duration", "pipeline_duration", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16680, 57)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_erased: StringResource by lazy {
      StringResource("string:pipeline_erased", "pipeline_erased", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16738, 43)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_finished: StringResource by lazy {
      StringResource("string:pipeline_finished", "pipeline_finished", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16782, 45)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_name: StringResource by lazy {
      StringResource("string:pipeline_name", "pipeline_name", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16828, 49)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_number: StringResource by lazy {
      // 16878 + 43 = 16921 is the gap byte before pipeline_pipeline at 16922.
      StringResource("string:pipeline_number", "pipeline_number", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16878, 43)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_pipeline: StringResource by lazy {
      StringResource("string:pipeline_pipeline", "pipeline_pipeline", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16922, 45)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_ref: StringResource by lazy {
      StringResource("string:pipeline_ref", "pipeline_ref", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 16968, 32)
    ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pipeline_sha: StringResource by lazy {
      // This entry holds the highest offset in the file, 17001, and covers bytes 17001 through
      // 17036.
      StringResource("string:pipeline_sha", "pipeline_sha", setOf(
      ResourceItem(setOf(), "composeResources/zaltavex.composeapp.generated.resources/values/strings.commonMain.cvr", 17001, 36)
    ))
}

/**
 * The string equals the directory prefix shared by every ResourceItem path above. private const
 * keeps it compile-time and visible only inside this file.
 */
private const val MD: String = "composeResources/zaltavex.composeapp.generated.resources/"

/**
 * Stores each of the 100 properties in map under its bare key, which is the second StringResource
 * argument and not the "string:"-prefixed id. Every Res.string read in the body forces that
 * property's lazy initializer, so after one call all descriptors exist. map.put replaces any
 * earlier value for the same key, so when callers feed several collectors into one map, the last
 * write for a shared key wins. Within this function all 100 keys are distinct. Marking the
 * function with InternalResourceApi, rather than OptIn, makes every caller opt in as well.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Puts run in declaration order, not .cvr storage order. Since every key is distinct, the order
  // does not change the resulting map.
  map.put("label_already_added", Res.string.label_already_added)
  map.put("label_already_exists", Res.string.label_already_exists)
  map.put("labels", Res.string.labels)
  map.put("login_404_error", Res.string.login_404_error)
  map.put("login_activity", Res.string.login_activity)
  map.put("login_button", Res.string.login_button)
  map.put("login_error", Res.string.login_error)
  map.put("login_input_error", Res.string.login_input_error)
  map.put("login_progress_dialog", Res.string.login_progress_dialog)
  map.put("login_unauthorized", Res.string.login_unauthorized)
  map.put("login_unsupported_authentication", Res.string.login_unsupported_authentication)
  map.put("logout_title", Res.string.logout_title)
  map.put("merge_conflicts", Res.string.merge_conflicts)
  map.put("merge_conflicts_description", Res.string.merge_conflicts_description)
  map.put("merge_request_accepted", Res.string.merge_request_accepted)
  map.put("merge_request_all", Res.string.merge_request_all)
  map.put("merge_request_already_merged_or_closed", Res.string.merge_request_already_merged_or_closed)
  map.put("merge_request_approved", Res.string.merge_request_approved)
  map.put("merge_request_assigned", Res.string.merge_request_assigned)
  map.put("merge_request_closed", Res.string.merge_request_closed)
  map.put("merge_request_created", Res.string.merge_request_created)
  map.put("merge_request_merged", Res.string.merge_request_merged)
  map.put("merge_request_number", Res.string.merge_request_number)
  map.put("merge_request_opened", Res.string.merge_request_opened)
  map.put("merge_request_reopened", Res.string.merge_request_reopened)
  map.put("merge_request_review", Res.string.merge_request_review)
  map.put("merge_request_state_value_default", Res.string.merge_request_state_value_default)
  map.put("merge_request_unapproved", Res.string.merge_request_unapproved)
  // The bare "milestone" key is registered before "milestone_all", matching declaration order. Its
  // bytes still lie after milestone_state_value_default in the file, which does not matter because
  // the map holds the descriptor, not a position.
  map.put("milestone", Res.string.milestone)
  map.put("milestone_all", Res.string.milestone_all)
  map.put("milestone_closed", Res.string.milestone_closed)
  map.put("milestone_hint_description", Res.string.milestone_hint_description)
  map.put("milestone_hint_title", Res.string.milestone_hint_title)
  map.put("milestone_opened", Res.string.milestone_opened)
  map.put("milestone_state_value_default", Res.string.milestone_state_value_default)
  map.put("nav_activity", Res.string.nav_activity)
  map.put("nav_groups", Res.string.nav_groups)
  map.put("nav_home", Res.string.nav_home)
  map.put("nav_merge_requests", Res.string.nav_merge_requests)
  map.put("nav_projects", Res.string.nav_projects)
  map.put("nav_todos", Res.string.nav_todos)
  map.put("new_note_hint", Res.string.new_note_hint)
  // A two-letter key, passed exactly as the property declares it. Lookups by the string "no" reach
  // the entry stored at offset 16199.
  map.put("no", Res.string.no)
  map.put("no_activity", Res.string.no_activity)
  map.put("no_approvals", Res.string.no_approvals)
  map.put("no_artifacts", Res.string.no_artifacts)
  map.put("no_assignee", Res.string.no_assignee)
  map.put("no_branches", Res.string.no_branches)
  map.put("no_builds", Res.string.no_builds)
  map.put("no_changes_found", Res.string.no_changes_found)
  map.put("no_commits_found", Res.string.no_commits_found)
  map.put("no_data_found", Res.string.no_data_found)
  map.put("no_error_details", Res.string.no_error_details)
  map.put("no_files_found", Res.string.no_files_found)
  map.put("no_groups", Res.string.no_groups)
  map.put("no_issues", Res.string.no_issues)
  map.put("no_labels", Res.string.no_labels)
  map.put("no_log_found", Res.string.no_log_found)
  map.put("no_merge_requests", Res.string.no_merge_requests)
  // "no_milestone" and "no_milestones" are separate keys, so both stay in the map even though
  // their stored ranges are swapped relative to this order.
  map.put("no_milestone", Res.string.no_milestone)
  map.put("no_milestones", Res.string.no_milestones)
  map.put("no_pipelines", Res.string.no_pipelines)
  map.put("no_project_members", Res.string.no_project_members)
  map.put("no_projects", Res.string.no_projects)
  map.put("no_readme_found", Res.string.no_readme_found)
  map.put("no_snippets", Res.string.no_snippets)
  map.put("no_tags", Res.string.no_tags)
  map.put("no_todos", Res.string.no_todos)
  map.put("no_users_found", Res.string.no_users_found)
  map.put("no_wiki", Res.string.no_wiki)
  map.put("normal_link", Res.string.normal_link)
  map.put("not_a_valid_private_token", Res.string.not_a_valid_private_token)
  map.put("not_a_valid_url", Res.string.not_a_valid_url)
  map.put("not_found_message", Res.string.not_found_message)
  map.put("not_found_title", Res.string.not_found_title)
  map.put("notification_info_device_only", Res.string.notification_info_device_only)
  map.put("notification_info_maintainer_webhook", Res.string.notification_info_maintainer_webhook)
  map.put("notification_info_token_expiry", Res.string.notification_info_token_expiry)
  map.put("notification_select_events", Res.string.notification_select_events)
  map.put("notification_settings", Res.string.notification_settings)
  // "ok" and "ok_button" map to different descriptors, at offsets 16236 and 16214.
  map.put("ok", Res.string.ok)
  map.put("ok_button", Res.string.ok_button)
  map.put("opened_time", Res.string.opened_time)
  map.put("or", Res.string.or)
  map.put("password_hint", Res.string.password_hint)
  map.put("pick_branch_or_tag", Res.string.pick_branch_or_tag)
  map.put("pipeline_canceled", Res.string.pipeline_canceled)
  map.put("pipeline_commit", Res.string.pipeline_commit)
  map.put("pipeline_commit_author", Res.string.pipeline_commit_author)
  map.put("pipeline_commit_branch", Res.string.pipeline_commit_branch)
  map.put("pipeline_commit_message", Res.string.pipeline_commit_message)
  map.put("pipeline_created", Res.string.pipeline_created)
  map.put("pipeline_duration", Res.string.pipeline_duration)
  map.put("pipeline_erased", Res.string.pipeline_erased)
  map.put("pipeline_finished", Res.string.pipeline_finished)
  map.put("pipeline_name", Res.string.pipeline_name)
  map.put("pipeline_number", Res.string.pipeline_number)
  map.put("pipeline_pipeline", Res.string.pipeline_pipeline)
  map.put("pipeline_ref", Res.string.pipeline_ref)
  // This is the last of the 100 registrations. A property added above without a matching put here
  // is still readable through Res.string, but a map lookup by its name returns null.
  map.put("pipeline_sha", Res.string.pipeline_sha)
}
