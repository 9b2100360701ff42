package com.commit451.gitlab.model.api

import kotlinx.serialization.Serializable

/**
 * One entry of a merge request's approved_by list.
 */
@Serializable
data class ApprovalUser(
    val user: User? = null,
) : java.io.Serializable
