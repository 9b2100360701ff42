package com.commit451.gitlab.mergerequest

/**
 * A parsed line of a diff, with its type and its old and new line numbers, if any.
 */
data class ParsedDiffLine(
    val text: String,
    val type: DiffLineType,
    val oldLineNumber: Int?,
    val newLineNumber: Int?
)
