package com.commit451.gitlab.search

/**
 * Debounce window in milliseconds: 400L is 0.4 seconds.
 */
private const val SEARCH_DEBOUNCE_MS = 400L

/**
 * Minimum query length, in characters.
 */
private const val SEARCH_MIN_LENGTH = 3
