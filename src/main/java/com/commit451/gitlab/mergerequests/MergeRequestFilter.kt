/*
 * Each filter pairs a scope string with a state string; all three entries share the "opened" state
 * and differ only in scope.
 */
package com.commit451.gitlab.mergerequests

enum class MergeRequestFilter(
    val scope: String,
    val state: String,
) {
    REVIEW(
        scope = "reviews_for_me",
        state = "opened",
    ),
    ASSIGNED(
        scope = "assigned_to_me",
        state = "opened",
    ),
    CREATED(
        scope = "created_by_me",
        state = "opened",
    ),
}
