/*
 * A project as decoded from GitLab JSON, with its namespace, owner and the user's permissions.
 * isMaintainerOrAbove reads the project-level and group-level access levels, each wrapped in
 * ProjectAccess inside ProjectPermissions, and compares the higher one against
 * MAINTAINER_ACCESS_LEVEL.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Project(
    val id: Long = 0,
    val name: String? = null,
    @SerialName("name_with_namespace")
    val nameWithNamespace: String? = null,
    val path: String? = null,
    @SerialName("path_with_namespace")
    val pathWithNamespace: String? = null,
    val description: String? = null,
    @SerialName("default_branch")
    val defaultBranch: String? = null,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    val visibility: String? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
    val namespace: Namespace? = null,
    val owner: User? = null,
    val permissions: ProjectPermissions? = null,
) : java.io.Serializable {

    /**
     * True when the user's project or group access level is Maintainer (40) or higher.
     */
    fun isMaintainerOrAbove(): Boolean {
        // A missing permissions block, access entry or level counts as 0, so a project decoded
        // without permissions is never Maintainer or above.
        val projectLevel = permissions?.projectAccess?.accessLevel ?: 0
        val groupLevel = permissions?.groupAccess?.accessLevel ?: 0
        // The higher level wins: project 30 with group 50 gives 50 and passes, while 30 with
        // nothing gives 30 and fails.
        return maxOf(projectLevel, groupLevel) >= MAINTAINER_ACCESS_LEVEL
    }

    companion object {
        const val MAINTAINER_ACCESS_LEVEL = 40
    }
}

@Serializable
data class Namespace(
    val id: Long = 0,
    val name: String? = null,
    val path: String? = null,
    val kind: String? = null,
    @SerialName("full_path")
    val fullPath: String? = null,
) : java.io.Serializable

@Serializable
data class ProjectPermissions(
    @SerialName("project_access")
    val projectAccess: ProjectAccess? = null,
    @SerialName("group_access")
    val groupAccess: ProjectAccess? = null,
) : java.io.Serializable

@Serializable
data class ProjectAccess(
    @SerialName("access_level")
    val accessLevel: Int = 0,
) : java.io.Serializable
