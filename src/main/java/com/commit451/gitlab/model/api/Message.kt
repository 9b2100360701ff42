/*
 * Serializable holder for one optional text message.
 */
package com.commit451.gitlab.model.api

import kotlinx.serialization.Serializable

@Serializable
class Message {
    /**
     * Stays null when decoded input omits this field.
     */
    val message: String? = null
}
