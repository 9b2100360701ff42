package com.commit451.gitlab.routing

import cafe.adriel.voyager.core.screen.Screen
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds deep link screens resolved by [DeepLinkRouter]. Screens are both
 * broadcast through [screens] and kept as a pending screen that can be
 * taken once with [consumePending].
 */
object DeepLinkScreenHolder {
    private var pending: Screen? = null

    private val _screens = MutableSharedFlow<Screen>(extraBufferCapacity = 1)

    /**
     * Stream of deep link screens as they are emitted.
     */
    val screens: SharedFlow<Screen> = _screens.asSharedFlow()

    /**
     * Store [screen] as the pending deep link screen and emit it to [screens].
     */
    fun emit(screen: Screen) {
        // Each emit overwrites pending, so only the most recent screen waits for consumePending.
        pending = screen
        // With no subscribers, tryEmit drops the value and there is no replay, so pending is the
        // only copy. A single extra buffer slot means a second emit before a slow collector
        // resumes is dropped from the flow.
        _screens.tryEmit(screen)
    }

    /**
     * Consume and clear the pending deep link screen. Returns the screen if one
     * was pending, or null if there were none.
     */
    fun consumePending(): Screen? {
        val pending = pending
        // A screen delivered through screens stays pending until cleared here.
        this.pending = null
        return pending
    }
}
