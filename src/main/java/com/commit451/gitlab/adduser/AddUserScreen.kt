/*
 * Lets the user search for users and add the chosen one as a member of a project or group. Content
 * pulls AddUserViewModel from the app graph, collects its state and hands that state plus the view
 * model's handlers to the stateless AddUserScreenContent. AddUserScreenContent shows a search
 * field, then a spinner, an error text or the result list. Tapping a result calls selectUser, and
 * when the state sets showAccessDialog a dialog lists the access levels. Picking a level calls
 * addMember, whose callback posts MemberAddedEvent and pops the screen; snackbar messages are
 * shown once and then cleared through onSnackbarConsumed.
 */
package com.commit451.gitlab.adduser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.event.EventBus
import com.commit451.gitlab.event.MemberAddedEvent
import com.commit451.gitlab.model.api.Group
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.AvatarImage
import com.commit451.gitlab.model.api.User
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_user
import zaltavex.composeapp.generated.resources.add_user_dialog_title
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.ic_close_24dp
import zaltavex.composeapp.generated.resources.search_for_user

/**
 * Both projectId and group are handed unchanged to addMember, so the view model decides which one
 * is the target.
 */
data class AddUserScreen(
    @Suppress("ktlint:standard:no-empty-first-line-in-class-body")
    val projectId: Long = -1,
    val group: Group? = null,
) : Screen {
    @Composable
    override fun Content() {
        val appGraph = LocalAppGraph.current
        // viewModel() creates the instance through the initializer only when the current store
        // owner has none, and reuses it on later recompositions.
        val viewModel = viewModel<AddUserViewModel>(initializer = { appGraph.addUserViewModel })
        val navigator = LocalNavigator.currentOrThrow
        val state by viewModel.uiState.collectAsState()
        AddUserScreenContent(
            state = state,
            onNavigateBack = {
                navigator.pop()
            },
            onQueryChanged = viewModel::onQueryChanged,
            onSearch = viewModel::searchUsers,
            onClearQuery = { viewModel.onQueryChanged("") },
            onSelectUser = viewModel::selectUser,
            onAddUserWithAccessLevel = { accessLevel ->
                viewModel.addMember(projectId = projectId, group = group, accessLevel = accessLevel) { user ->
                    EventBus.post(MemberAddedEvent(user))
                    // The event is posted before popping, so the user object reaches listeners
                    // while this screen is still on the stack.
                    navigator.pop()
                }
            },
            onDismissDialog = viewModel::dismissDialog,
            onSnackbarConsumed = viewModel::onSnackbarConsumed
        )
    }

    /**
     * The data class toString includes projectId and group, so two screens built with equal
     * arguments get the same key.
     */
    override val key: ScreenKey = toString()
}

/**
 * Slot lambdas live in top-level vals, so the same instances are passed to the Material components
 * on every recomposition.
 */
internal val searchForUserText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.search_for_user))
}

internal val addUserText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.add_user))
}

internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_back_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_close_24dp),
        contentDescription = stringResource(Res.string.action_close)
    )
}

internal val addUserDialogTitle: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.add_user_dialog_title))
}

/**
 * TextButton takes its content with a RowScope receiver, so this slot is typed to match.
 */
internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.cancel))
}

// Content slot that renders nothing
internal val emptyLambda: @Composable () -> Unit = {}

/**
 * GitLab access levels offered when adding a member, lowest first.
 */
private val accessLevels = listOf(
    10 to "Guest",
    20 to "Reporter",
    30 to "Developer",
    40 to "Maintainer",
    50 to "Owner",
)

/**
 * Holds no state of its own: everything it draws comes from state, and every user action goes out
 * through a callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddUserScreenContent(
    state: AddUserState,
    onNavigateBack: () -> Unit,
    onQueryChanged: (String) -> Unit,
    onSearch: () -> Unit,
    onClearQuery: () -> Unit,
    onSelectUser: (User) -> Unit,
    onAddUserWithAccessLevel: (Int) -> Unit,
    onDismissDialog: () -> Unit,
    onSnackbarConsumed: () -> Unit,
) {
    val snackbarHostState = LocalSnackbarHostState.current
    // Keyed on the message, so the effect restarts when the text changes. showSnackbar suspends
    // until the snackbar is gone, and only then is the message cleared. If a new message arrives
    // first, the running effect is cancelled and the clear for the old one is skipped.
    LaunchedEffect(state.snackbarMessage) {
        val message = state.snackbarMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message)
        onSnackbarConsumed()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = addUserText,
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, content = backIcon)
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Shown above the field while a member is being added, so the search results stay
            // visible underneath.
            if (state.isAddingUser) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            OutlinedTextField(
                value = state.query,
                onValueChange = onQueryChanged,
                placeholder = searchForUserText,
                singleLine = true,
                trailingIcon = if (state.query.isNotEmpty()) {
                    { IconButton(onClick = onClearQuery, content = closeIcon) }
                } else {
                    // A null trailing icon hides the clear button while the query is empty.
                    null
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            )
            // Loading wins over error, and error wins over the list. An empty result with no error
            // shows an empty list with no message.
            when {
                state.isLoading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }

                state.errorMessage != null -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = state.errorMessage, modifier = Modifier.padding(16.dp))
                }

                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Compose requires unique keys in a lazy list, so two results with the same id
                    // would fail at layout time.
                    items(state.users, key = { it.id }) { user ->
                        UserRow(user = user, onClick = { onSelectUser(user) })
                        HorizontalDivider()
                    }
                }
            }
        }
    }

    // Drawn outside the Scaffold, so it overlays the whole screen. Tapping outside it or pressing
    // Cancel both call onDismissDialog.
    if (state.showAccessDialog) {
        AlertDialog(
            onDismissRequest = onDismissDialog,
            title = addUserDialogTitle,
            text = {
                // Choosing a level adds the user at once, so the dialog needs no confirm button.
                Column {
                    // Each row passes the numeric level, not the label, so tapping "Developer"
                    // calls onAddUserWithAccessLevel(30).
                    accessLevels.forEach { (level, name) ->
                        Text(
                            text = name,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onAddUserWithAccessLevel(level) }
                                .padding(vertical = 12.dp),
                        )
                    }
                }
            },
            confirmButton = emptyLambda,
            dismissButton = {
                TextButton(onClick = onDismissDialog, content = cancelButtonText)
            },
        )
    }
}

@Composable
private fun UserRow(user: User, onClick: () -> Unit) {
    // The clickable modifier comes before padding, so the whole padded row responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AvatarImage(user = user)
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            // A null name or username shows as an empty line, not the text "null".
            Text(text = user.name ?: "", style = MaterialTheme.typography.bodyLarge)
            Text(
                text = user.username ?: "",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
