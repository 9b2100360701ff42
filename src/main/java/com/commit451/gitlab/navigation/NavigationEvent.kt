package com.commit451.gitlab.navigation

import cafe.adriel.voyager.core.screen.Screen
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Requests to go to a screen (from the drawer, for example); the start screen on top collects
 * them and pushes or replaces. Nothing is replayed, so a request no one collects is dropped.
 */
object NavigationEvent {

    private val _events = MutableSharedFlow<Screen>(extraBufferCapacity = 1)

    val events: SharedFlow<Screen> = _events.asSharedFlow()

    fun emit(screen: Screen) {
        _events.tryEmit(screen)
    }
}
