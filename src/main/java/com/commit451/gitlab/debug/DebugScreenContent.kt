/*
 * Renders a read-only debug page from a DebugState. The page has a top bar whose back button calls
 * onBack, then a padded column listing the server, the username and the app version as label/value
 * pairs.
 */
package com.commit451.gitlab.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DebugScreenContent(
    state: DebugState,
    onBack: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Debug") },
                navigationIcon = {
                    IconButton(onClick = onBack, content = ComposableSingletonsDebugScreenKt.backIcon)
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Rows appear in this fixed order, 12 dp apart; each value may be null, for example
            // when no account is signed in.
            DebugRow("Server", state.serverUrl)
            DebugRow("Username", state.username)
            DebugRow("App version", state.appVersion)
        }
    }
}

@Composable
private fun DebugRow(label: String, value: String?) {
    // The label sits above the value, in a smaller label style.
    Column {
        Text(text = label, style = MaterialTheme.typography.labelMedium)
        // Null becomes "-" instead of an empty line, so every row stays two lines tall.
        Text(text = value ?: "-", style = MaterialTheme.typography.bodyLarge)
    }
}
