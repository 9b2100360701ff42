/*
 * Draws the waiting screen for LoadSomeInfoScreen from its state alone: a full-size Surface
 * holding a centred column of a spinner and a fixed text, spaced 16 dp apart.
 */
package com.commit451.gitlab.loadsomeinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.fetching_some_details

/**
 * A progress indicator with the "fetching some details" text while the item loads.
 */
@Composable
internal fun LoadSomeInfoScreenContent(state: LoadSomeInfoState) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Once failed is set, the spinner goes away but the text stays, while
            // LoadSomeInfoScreen shows its snackbar and then pops.
            if (!state.failed) {
                CircularProgressIndicator()
            }
            Text(stringResource(Res.string.fetching_some_details), style = MaterialTheme.typography.bodyLarge)
        }
    }
}
