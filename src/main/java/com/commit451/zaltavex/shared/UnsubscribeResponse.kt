/*
 * Serializable single-field result whose unsubscribed boolean is the whole payload.
 */
package com.commit451.zaltavex.shared

import kotlinx.serialization.Serializable

@Serializable
data class UnsubscribeResponse(
    val unsubscribed: Boolean,
)
