/*
 * Holds one boolean flag per notification topic and turns the whole set into a map keyed by
 * string. Every flag defaults to false, so a bare constructor call switches all topics off, and
 * any field missing from serialized input decodes as false. The class is an immutable data class,
 * so changing a flag takes copy(...), which returns a new instance. toTopicMap reads the current
 * flags on each call and keeps no state between calls.
 */
package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

/**
 * Per-topic notification flags.
 *
 * [toTopicMap] emits `<topic_key>: <bool>` entries keyed by the snake_case topic name.
 */
@Serializable
data class NotificationPreferences(
    val push: Boolean = false,
    val tagCreated: Boolean = false,
    val tagDeleted: Boolean = false,
    val comments: Boolean = false,
    val workItemCreated: Boolean = false,
    val workItemClosed: Boolean = false,
    val workItemReopened: Boolean = false,
    val workItemUpdated: Boolean = false,
    val mrCreated: Boolean = false,
    val mrUpdated: Boolean = false,
    val mrMerged: Boolean = false,
    val mrClosed: Boolean = false,
    val mrReopened: Boolean = false,
    val mrApproved: Boolean = false,
    val jobSuccess: Boolean = false,
    val jobFailed: Boolean = false,
    val jobCanceled: Boolean = false,
    val pipelineSuccess: Boolean = false,
    val pipelineFailed: Boolean = false,
    val pipelineCanceled: Boolean = false,
    val wikiCreated: Boolean = false,
    val wikiEdited: Boolean = false,
    val wikiDeleted: Boolean = false,
    val deploymentStart: Boolean = false,
    val deploymentFinish: Boolean = false,
    val deploymentFailed: Boolean = false,
    val deploymentCanceled: Boolean = false,
    val featureFlagOn: Boolean = false,
    val featureFlagOff: Boolean = false,
    val releaseCreated: Boolean = false,
    val releaseUpdated: Boolean = false,
    val releaseDeleted: Boolean = false,
    val milestoneCreated: Boolean = false,
    val milestoneClosed: Boolean = false,
    val milestoneReopened: Boolean = false,
    val milestoneDeleted: Boolean = false,
    val emoji: Boolean = false,
    val resourceAccessToken: Boolean = false,
    val vulnerabilityCreated: Boolean = false,
    val vulnerabilityUpdated: Boolean = false,
) {
    // Keys are string literals paired by hand with each property, so renaming a property leaves
    // its key unchanged. A newly added property is absent from the map until a line is added here.
    // mapOf keeps insertion order, so iteration follows this listing, and all 40 keys are
    // distinct, so no entry overwrites another. For example, NotificationPreferences(mrMerged =
    // true).toTopicMap() maps "mr_merged" to true and the other 39 keys to false.
    fun toTopicMap(): Map<String, Boolean> = mapOf(
        "push" to push,
        "tag_created" to tagCreated,
        "tag_deleted" to tagDeleted,
        "comments" to comments,
        "work_item_created" to workItemCreated,
        "work_item_closed" to workItemClosed,
        "work_item_reopened" to workItemReopened,
        "work_item_updated" to workItemUpdated,
        "mr_created" to mrCreated,
        "mr_updated" to mrUpdated,
        "mr_merged" to mrMerged,
        "mr_closed" to mrClosed,
        "mr_reopened" to mrReopened,
        "mr_approved" to mrApproved,
        "job_success" to jobSuccess,
        "job_failed" to jobFailed,
        "job_canceled" to jobCanceled,
        "pipeline_success" to pipelineSuccess,
        "pipeline_failed" to pipelineFailed,
        "pipeline_canceled" to pipelineCanceled,
        "wiki_created" to wikiCreated,
        "wiki_edited" to wikiEdited,
        "wiki_deleted" to wikiDeleted,
        "deployment_start" to deploymentStart,
        "deployment_finish" to deploymentFinish,
        "deployment_failed" to deploymentFailed,
        "deployment_canceled" to deploymentCanceled,
        "feature_flag_on" to featureFlagOn,
        "feature_flag_off" to featureFlagOff,
        "release_created" to releaseCreated,
        "release_updated" to releaseUpdated,
        "release_deleted" to releaseDeleted,
        "milestone_created" to milestoneCreated,
        "milestone_closed" to milestoneClosed,
        "milestone_reopened" to milestoneReopened,
        "milestone_deleted" to milestoneDeleted,
        "emoji" to emoji,
        "resource_access_token" to resourceAccessToken,
        "vulnerability_created" to vulnerabilityCreated,
        "vulnerability_updated" to vulnerabilityUpdated,
    )
}
