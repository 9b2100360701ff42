/*
 * Suspends until the given drawer has finished opening.
 */
package com.commit451.gitlab.projects

import androidx.compose.material3.DrawerState

private suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
