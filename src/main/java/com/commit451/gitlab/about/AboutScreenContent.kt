/*
 * A stateless about layout: a top bar with a back button and, centred below, the app name, the
 * version when known, and the source link as a button. Every action goes back to the caller
 * through callbacks, so this composable reads only the state and string resources.
 */
package com.commit451.gitlab.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.about
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.app_name
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.source_url

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AboutScreenContent(
    state: AboutState,
    onBack: () -> Unit,
    onOpenSource: (String) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.about)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back arrow uses the close string as its content description.
                        Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(Res.string.app_name), style = MaterialTheme.typography.headlineMedium)
            // The version name can be null; then no version line is drawn, and the name sits
            // directly above the link.
            state.appVersion?.let {
                Text(it, style = MaterialTheme.typography.bodyLarge)
            }
            // Resolved here, inside composition, because stringResource cannot be called from the
            // click lambda; the same string is both shown and passed to onOpenSource.
            val sourceUrl = stringResource(Res.string.source_url)
            TextButton(onClick = { onOpenSource(sourceUrl) }) {
                Text(sourceUrl)
            }
        }
    }
}
