package com.commit451.gitlab.deeplinks

/**
 * [host] is the signed-in server's host, or null when there is no account.
 */
data class EnableDeepLinksState(
    val host: String? = null,
)
