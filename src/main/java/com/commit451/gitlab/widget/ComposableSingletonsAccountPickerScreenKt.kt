package com.commit451.gitlab.widget

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.widget_choose_account
import org.jetbrains.compose.resources.stringResource

/**
 * Each value here is a stateless composable lambda held in an object, so the same instance is
 * reused on every recomposition.
 */
object `ComposableSingletons$AccountPickerScreenKt` {
    internal val `lambda$1882955690`: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.widget_choose_account))
    }

    /**
     * TopAppBar is an experimental Material 3 API, so this opt-in is needed to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val `lambda$-1161937170`: @Composable (() -> Unit) = {
        androidx.compose.material3.TopAppBar(
            title = `ComposableSingletons$AccountPickerScreenKt`.`lambda$1882955690`
        )
    }
}
