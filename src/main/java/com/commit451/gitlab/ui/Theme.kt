/*
 * Picks the Material colour scheme for the app's screens. It uses the wallpaper-based dynamic
 * scheme when that is asked for and the platform supports it. Otherwise it uses one of two fixed
 * schemes built on the app's blue, with every role except primary and onPrimary left at the
 * Material defaults.
 */
package com.commit451.gitlab.ui

import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/** res/values/colors.xml main_blue */
private val MainBlue = Color(0xFF1565C0)

/** res/values/colors.xml main_blue_60 */
private val MainBlue60 = Color(0xFF73A3D9)

private val LightColors = lightColorScheme(
    primary = MainBlue,
    onPrimary = Color.White,
)

private val DarkColors = darkColorScheme(
    primary = MainBlue60,
    onPrimary = Color.Black,
)

/**
 * The wallpaper-based colours on Android 12+ when [dynamicColor] is on, else the app's blue.
 */
@Composable
fun rememberDynamicColorScheme(isDark: Boolean, dynamicColor: Boolean): ColorScheme {
    val context = LocalContext.current
    // Keyed on the context as well as both flags, so a new scheme is built only when one of them
    // changes, not on every recomposition.
    return remember(isDark, dynamicColor, context) {
        when {
            dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                if (isDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
            isDark -> DarkColors
            else -> LightColors
        }
    }
}
