/*
 * Immutable snapshot of a login form's inputs, progress, messages and outcome; the defaults give
 * an empty, idle form.
 */
package com.commit451.gitlab.login

import org.jetbrains.compose.resources.StringResource

/**
 * Null resource fields mean that no message or URL error is set.
 */
data class LoginState(
    val url: String = "",
    val token: String = "",
    val isLoading: Boolean = false,
    val messageResId: StringResource? = null,
    val errorDetails: String? = null,
    val urlErrorRes: StringResource? = null,
    val showInfoDialog: Boolean = false,
    val loginSuccess: Boolean = false
)
