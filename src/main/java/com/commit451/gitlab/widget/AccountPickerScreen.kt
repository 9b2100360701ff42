/*
 * Account chooser shared by the widget configuration activities. It lists the stored accounts
 * under a titled top bar and reports a tap through the callback, leaving what happens next to the
 * caller. An empty list shows a message instead.
 */
package com.commit451.gitlab.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.commit451.gitlab.composable.EmptyState
import com.commit451.gitlab.model.Account
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.widget_choose_account
import zaltavex.composeapp.generated.resources.widget_config_no_accounts

/**
 * Lists the signed-in accounts for a widget to use; with none it says so.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountPickerScreen(accounts: List<Account>, onAccountSelected: (Account) -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(stringResource(Res.string.widget_choose_account)) })
        }
    ) { padding ->
        if (accounts.isEmpty()) {
            // The Scaffold padding is applied here and to the list below, so neither sits under
            // the top bar.
            EmptyState(message = Res.string.widget_config_no_accounts, modifier = Modifier.padding(padding))
        } else {
            LazyColumn(modifier = Modifier.padding(padding)) {
                // Each row shows the username over the server URL, with null values read as empty,
                // and the whole row is the tap target.
                items(accounts) { account ->
                    ListItem(
                        headlineContent = { Text(account.username.orEmpty()) },
                        supportingContent = { Text(account.serverUrl.orEmpty()) },
                        modifier = Modifier.clickable { onAccountSelected(account) }
                    )
                }
            }
        }
    }
}
