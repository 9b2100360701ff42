/*
 * Lays out the deep-link setup page as a scrollable column: intro text, step one with a button
 * that calls onOpenSettings, then step two and a card naming the host to add. The card is drawn
 * only when state.host is non-null, so without a host the page ends after step two's text. The top
 * bar's back icon calls onBack.
 */
package com.commit451.gitlab.deeplinks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.enable_deep_links_add_link
import zaltavex.composeapp.generated.resources.enable_deep_links_button
import zaltavex.composeapp.generated.resources.enable_deep_links_intro
import zaltavex.composeapp.generated.resources.enable_deep_links_links_to_open
import zaltavex.composeapp.generated.resources.enable_deep_links_step_1
import zaltavex.composeapp.generated.resources.enable_deep_links_step_2
import zaltavex.composeapp.generated.resources.enable_deep_links_title
import zaltavex.composeapp.generated.resources.ic_back_24dp

/**
 * The intro, the two steps with the settings button, and the link to add: the signed-in server's
 * host.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EnableDeepLinksScreenContent(
    state: EnableDeepLinksState,
    onBack: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // In the body, paddingValues is applied before verticalScroll and the 16 dp padding after it.
    // The top bar inset therefore stays fixed, while the 16 dp margin scrolls with the content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.enable_deep_links_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back arrow's content description uses the action_close string.
                        Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(stringResource(Res.string.enable_deep_links_intro), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(Res.string.enable_deep_links_step_1), style = MaterialTheme.typography.bodyLarge)
            // The button only forwards to onOpenSettings; which settings page opens is decided by
            // the caller.
            Button(onClick = onOpenSettings) {
                Text(stringResource(Res.string.enable_deep_links_button))
            }
            Text(stringResource(Res.string.enable_deep_links_step_2), style = MaterialTheme.typography.bodyLarge)
            // A null host hides the whole card, including its title and explanation, rather than
            // showing an empty card.
            state.host?.let { host ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    // Lines inside the card are 8 dp apart, tighter than the 16 dp between the
                    // page's blocks.
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(stringResource(Res.string.enable_deep_links_add_link), style = MaterialTheme.typography.titleMedium)
                        Text(stringResource(Res.string.enable_deep_links_links_to_open), style = MaterialTheme.typography.bodyMedium)
                        // The host is shown in monospace, set apart from the instruction text
                        // above it.
                        Text(host, style = MaterialTheme.typography.bodyLarge, fontFamily = FontFamily.Monospace)
                    }
                }
            }
        }
    }
}
