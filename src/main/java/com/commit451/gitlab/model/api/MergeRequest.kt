/*
 * A merge request as decoded from GitLab JSON, with its branches, head pipeline, reviewers and
 * diff data. reviewers, labels and changes are null when absent, unlike Issue.labels, which
 * defaults to an empty list. isDraft and isWorkInProgress decode from separate keys, draft and
 * work_in_progress, and are not combined here. isAutoMergeEnabled is read from
 * merge_when_pipeline_succeeds, and every boolean is false when its key is missing.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * [changes] is filled only by the changes endpoint, [user] only for a single merge request, and
 * [rebaseInProgress] only when the request asks for it.
 */
@Serializable
data class MergeRequest(
    val id: Long = 0,
    val iid: Long = 0,
    @SerialName("project_id")
    val projectId: Long = 0,
    val title: String? = null,
    val description: String? = null,
    /** "opened", "closed", "locked" or "merged". */
    val state: String? = null,
    val author: User? = null,
    val assignee: User? = null,
    val reviewers: List<User>? = null,
    val milestone: Milestone? = null,
    val labels: List<String>? = null,
    @SerialName("source_branch")
    val sourceBranch: String? = null,
    @SerialName("target_branch")
    val targetBranch: String? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("updated_at")
    val updatedAt: Instant? = null,
    @SerialName("merged_at")
    val mergedAt: Instant? = null,
    @SerialName("draft")
    val isDraft: Boolean = false,
    @SerialName("work_in_progress")
    val isWorkInProgress: Boolean = false,
    @SerialName("merge_when_pipeline_succeeds")
    val isAutoMergeEnabled: Boolean = false,
    @SerialName("has_conflicts")
    val hasMergeConflicts: Boolean = false,
    @SerialName("rebase_in_progress")
    val rebaseInProgress: Boolean = false,
    @SerialName("merge_error")
    val mergeError: String? = null,
    @SerialName("head_pipeline")
    val headPipeline: Pipeline? = null,
    @SerialName("diff_refs")
    val diffRefs: DiffRefs? = null,
    val changes: List<Diff>? = null,
    val user: MergeRequestUser? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
) : java.io.Serializable

/**
 * The base, head and start commit SHAs of a merge request's diff, read from diff_refs; each is
 * null when absent.
 */
@Serializable
data class DiffRefs(
    @SerialName("base_sha")
    val baseSha: String? = null,
    @SerialName("head_sha")
    val headSha: String? = null,
    @SerialName("start_sha")
    val startSha: String? = null,
) : java.io.Serializable
