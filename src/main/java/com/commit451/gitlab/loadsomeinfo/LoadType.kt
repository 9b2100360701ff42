package com.commit451.gitlab.loadsomeinfo

/**
 * The item a [LoadSomeInfoScreen] loads, by the id its link carries.
 */
sealed class LoadType : java.io.Serializable {
    data class Issue(val issueIid: String) : LoadType()
    data class Diff(val commitSha: String) : LoadType()
    data class MergeRequest(val mergeRequestIid: String) : LoadType()
    data class Build(val buildId: Long) : LoadType()
    data class Pipeline(val pipelineId: Long) : LoadType()
    data class Milestone(val milestoneIid: String) : LoadType()
}
