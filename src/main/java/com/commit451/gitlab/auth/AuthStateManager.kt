package com.commit451.gitlab.auth

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object AuthStateManager {

    private val _authEvents = MutableSharedFlow<AuthEvent>(extraBufferCapacity = 1)

    val authEvents: SharedFlow<AuthEvent> = _authEvents.asSharedFlow()

    /**
     * Non-suspending, so it can be called from an HTTP response hook. With one already waiting,
     * a further event is dropped: one logout is enough.
     */
    fun emitUnauthorized() {
        _authEvents.tryEmit(AuthEvent.Unauthorized)
    }
}
