package com.commit451.gitlab.loadsomeinfo

import cafe.adriel.voyager.core.screen.Screen

/**
 * [destination] is the loaded item's screen; [failed] is set when the project or the item could
 * not be loaded.
 */
data class LoadSomeInfoState(
    val destination: Screen? = null,
    val failed: Boolean = false,
)
