/*
 * Closes the drawer on each CloseDrawerEvent it receives.
 */
package com.commit451.gitlab.mergerequests

import kotlinx.coroutines.launch

private class CloseDrawerCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val drawerState: androidx.compose.material3.DrawerState
) : kotlinx.coroutines.flow.FlowCollector<com.commit451.gitlab.event.CloseDrawerEvent> {
    override suspend fun emit(value: com.commit451.gitlab.event.CloseDrawerEvent) {
        // Launching in scope lets emit return at once instead of suspending the upstream flow
        // until the drawer finishes closing.
        scope.launch {
            drawerState.close()
        }
    }
}
