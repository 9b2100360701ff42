/*
 * Draws the login screen from LoginState alone and reports every edit and click through the
 * callbacks, keeping no state of its own. While isLoading is true, both fields are disabled and
 * the login button becomes a spinner, so no second sign-in starts from here. The info and error
 * dialogs sit outside the Scaffold and appear whenever showInfoDialog or messageResId say so.
 * Their dismiss callbacks are what hide them again.
 */
package com.commit451.gitlab.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.ok

/**
 * The sign-in form: server URL and personal access token, the token info dialog and the error
 * dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreenContent(
    uiState: LoginState,
    showClose: Boolean,
    onCloseClick: () -> Unit,
    onUrlChanged: (String) -> Unit,
    onTokenChanged: (String) -> Unit,
    onLoginClick: () -> Unit,
    onInfoClick: () -> Unit,
    onInfoDialogDismiss: () -> Unit,
    onInfoDialogCreateToken: () -> Unit,
    onErrorMessageDismissed: () -> Unit,
) {
    // The Scaffold's inner padding comes before the scroll and the 16 dp inset. So the form starts
    // below the top bar, and the whole column scrolls when the keyboard takes space.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsLoginScreen.emptyContent,
                navigationIcon = {
                    if (showClose) {
                        // Without showClose, the navigation slot stays empty.
                        IconButton(onClick = onCloseClick, content = ComposableSingletonsLoginScreen.closeIcon)
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isError and supportingText both follow urlErrorRes. When it is null, supportingText
            // is null too, so no empty line is kept under the field.
            OutlinedTextField(
                value = uiState.url,
                onValueChange = onUrlChanged,
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsLoginScreen.urlHintText,
                isError = uiState.urlErrorRes != null,
                supportingText = uiState.urlErrorRes?.let { error -> { Text(stringResource(error)) } },
                singleLine = true,
                enabled = !uiState.isLoading,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri)
            )
            // The token is masked and has no error text of its own; an empty token is reported
            // through the error dialog instead. The trailing icon opens the info dialog via
            // onInfoClick.
            OutlinedTextField(
                value = uiState.token,
                onValueChange = onTokenChanged,
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsLoginScreen.tokenHintText,
                trailingIcon = {
                    IconButton(onClick = onInfoClick, content = ComposableSingletonsLoginScreen.accessTokenInfoIcon)
                },
                singleLine = true,
                enabled = !uiState.isLoading,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            )
            // The spinner takes the button's place, so onLoginClick cannot fire again from here
            // until isLoading drops.
            if (uiState.isLoading) {
                CircularProgressIndicator()
            } else {
                Button(
                    onClick = onLoginClick,
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsLoginScreen.loginButtonText
                )
            }
        }
    }

    // Tapping outside and the cancel button both call onInfoDialogDismiss; only the confirm button
    // calls onInfoDialogCreateToken.
    if (uiState.showInfoDialog) {
        AlertDialog(
            onDismissRequest = onInfoDialogDismiss,
            title = ComposableSingletonsLoginScreen.accessTokenInfoTitleText,
            text = ComposableSingletonsLoginScreen.accessTokenInfoMessageText,
            confirmButton = {
                TextButton(onClick = onInfoDialogCreateToken, content = ComposableSingletonsLoginScreen.createPersonalAccessTokenText)
            },
            dismissButton = {
                TextButton(onClick = onInfoDialogDismiss, content = ComposableSingletonsLoginScreen.cancelText)
            }
        )
    }

    // The message is the dialog title, and errorDetails, when present, is its body. Both the OK
    // button and a tap outside call onErrorMessageDismissed.
    uiState.messageResId?.let { message ->
        AlertDialog(
            onDismissRequest = onErrorMessageDismissed,
            title = { Text(stringResource(message)) },
            text = uiState.errorDetails?.let { details -> { Text(details) } },
            confirmButton = {
                TextButton(onClick = onErrorMessageDismissed) {
                    Text(stringResource(Res.string.ok))
                }
            }
        )
    }
}
