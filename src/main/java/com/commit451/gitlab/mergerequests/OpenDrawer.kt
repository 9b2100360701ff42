/*
 * Suspends until the drawer has finished opening.
 */
package com.commit451.gitlab.mergerequests

import androidx.compose.material3.DrawerState

private suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
