/*
 * Decodes a merge request's approval state from snake_case JSON keys; every field has a default,
 * so absent keys become false, an empty list or zero.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MergeRequestApprovals(
    val approved: Boolean = false,
    @SerialName("approved_by")
    val approvedBy: List<ApprovalUser> = listOf(),
    @SerialName("approvals_required")
    val approvalsRequired: Int = 0,
    @SerialName("approvals_left")
    val approvalsLeft: Int = 0,
)
