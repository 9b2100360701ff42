package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

/**
 * Response to a token refresh.
 */
@Serializable
data class RefreshTokenResponse(
    /** Number of entries refreshed. */
    val refreshed: Int,
)
