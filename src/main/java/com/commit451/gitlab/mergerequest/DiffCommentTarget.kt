/*
 * Bundles two file paths, nullable old and new line numbers, and three commit SHAs as one value.
 */
package com.commit451.gitlab.mergerequest

data class DiffCommentTarget(
    val filePath: String,
    val oldPath: String,
    val oldLine: Int?,
    val newLine: Int?,
    val baseSha: String,
    val headSha: String,
    val startSha: String
)
