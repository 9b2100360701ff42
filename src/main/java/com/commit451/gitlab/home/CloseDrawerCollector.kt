/*
 * Closes the drawer whenever a CloseDrawerEvent is emitted into this collector.
 */
package com.commit451.gitlab.home

import androidx.compose.material3.DrawerState
import com.commit451.gitlab.event.CloseDrawerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class CloseDrawerCollector(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : FlowCollector<CloseDrawerEvent> {
    override suspend fun emit(value: CloseDrawerEvent) {
        // Launching in the held scope lets emit return at once instead of suspending until the
        // close animation finishes.
        scope.launch {
            drawerState.close()
        }
    }
}
