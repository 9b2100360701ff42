/*
 * Fallback function that ignores its argument and always returns null.
 */
package com.commit451.gitlab.milestone

val IssueItemKeyDefault: (Any?) -> Nothing? = { null }
