package com.commit451.gitlab.di

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Provided by ZaltaVexApp around the whole UI.
 */
val LocalAppGraph: ProvidableCompositionLocal<AppGraph> = staticCompositionLocalOf {
    error("No AppGraph provided")
}
