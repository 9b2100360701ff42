package com.commit451.gitlab.api

/**
 * GitLab answers a star request with 201 when it stars the project and 304 when it already was.
 */
sealed class StarProjectResult {

    data object Starred : StarProjectResult()

    data object AlreadyStarred : StarProjectResult()
}
