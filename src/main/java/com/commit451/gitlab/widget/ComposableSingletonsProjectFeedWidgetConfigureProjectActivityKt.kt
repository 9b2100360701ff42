package com.commit451.gitlab.widget

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.projects
import org.jetbrains.compose.resources.stringResource

object `ComposableSingletons$ProjectFeedWidgetConfigureProjectActivityKt` {
    internal val `lambda$1985389778`: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.projects))
    }

    /**
     * TopAppBar needs this Material 3 opt-in. Its title reuses the projects text lambda above.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val `lambda$-1544866794`: @Composable (() -> Unit) = {
        androidx.compose.material3.TopAppBar(
            title = `ComposableSingletons$ProjectFeedWidgetConfigureProjectActivityKt`.`lambda$1985389778`
        )
    }
}
