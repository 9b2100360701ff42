/*
 * One favorite-project row as built by the select queries; only avatarUrl may be null.
 */
package com.commit451.gitlab.db

public data class FavoriteProject(
    public val projectId: Long,
    public val projectName: String,
    public val ownerName: String,
    public val avatarUrl: String?,
)
