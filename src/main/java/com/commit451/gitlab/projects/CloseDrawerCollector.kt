/*
 * Closes a drawer each time a close-drawer event is collected.
 */
package com.commit451.gitlab.projects

import androidx.compose.material3.DrawerState
import com.commit451.gitlab.event.CloseDrawerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class CloseDrawerCollector(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : FlowCollector<CloseDrawerEvent> {

    override suspend fun emit(value: CloseDrawerEvent) {
        // Launching in the given scope lets emit return before the close animation ends, so
        // collection is not held up.
        scope.launch {
            drawerState.close()
        }
    }
}
