/*
 * Names four kinds of diff line: added, deleted, unchanged context, and hunk header.
 */
package com.commit451.gitlab.mergerequest

enum class DiffLineType {
    ADDITION,
    DELETION,
    CONTEXT,
    HUNK_HEADER
}
