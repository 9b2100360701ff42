package com.commit451.gitlab.auth

sealed interface AuthEvent {
    /**
     * The server rejected the current account's token.
     */
    data object Unauthorized : AuthEvent
}
