/*
 * A CI job as decoded from GitLab JSON, with the runner that ran it and its artifacts file.
 * createdAt has no default, so JSON without created_at fails to decode, while every other field
 * falls back to 0, null or a nested default.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * A GitLab CI job. GitLab always sends created_at for a job, so [createdAt] is required.
 */
@Serializable
data class Build(
    val id: Long = 0,
    val status: String? = null,
    val name: String? = null,
    val stage: String? = null,
    val ref: String? = null,
    @SerialName("created_at")
    val createdAt: Instant,
    @SerialName("started_at")
    val startedAt: Instant? = null,
    @SerialName("finished_at")
    val finishedAt: Instant? = null,
    /** Seconds. */
    val duration: Double? = null,
    val user: User? = null,
    val pipeline: Pipeline? = null,
    val commit: RepositoryCommit? = null,
    val runner: Runner? = null,
    @SerialName("artifacts_file")
    val artifactsFile: ArtifactsFile? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
) : java.io.Serializable

/**
 * The artifact archive of a job; fileName is read from the JSON key filename, and size is 0 when
 * absent.
 */
@Serializable
data class ArtifactsFile(
    @SerialName("filename")
    val fileName: String = "",
    val size: Long = 0,
) : java.io.Serializable

@Serializable
data class Runner(
    val id: Long = 0,
    val description: String? = null,
) : java.io.Serializable
