/*
 * Suspends until the given Material drawer has animated fully open.
 */
package com.commit451.gitlab.todos

import androidx.compose.material3.DrawerState

suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
