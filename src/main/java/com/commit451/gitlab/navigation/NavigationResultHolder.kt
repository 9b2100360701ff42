package com.commit451.gitlab.navigation

import com.commit451.gitlab.event.CatchUpBus
import kotlinx.coroutines.flow.Flow

/**
 * Carries [NavigationResult]s back down the stack. A result is emitted while the screen that
 * waits for it is covered, so it is kept until that screen collects again (see [CatchUpBus]).
 */
object NavigationResultHolder {

    private val bus = CatchUpBus<NavigationResult>()

    val results: Flow<NavigationResult> = bus.flow()

    fun emit(result: NavigationResult) {
        bus.post(result)
    }
}
