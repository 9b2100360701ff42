/*
 * Suspending action that opens the held drawer and returns once DrawerState.open completes.
 */
package com.commit451.gitlab.home

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

class OpenDrawerAction(
    private val drawerState: DrawerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.open()
    }
}
