/*
 * Shows a single project, loads it from the navigation arguments and then routes the user to its
 * sections, the browser or the notification settings. The view model's uiState flow drives
 * everything shown: project data, loading, one-shot messages and which notification sheet is open.
 * Several LaunchedEffect blocks react to that state and call the view model back to clear each
 * one-shot value once it has been handled. The fcmToken holder is filled by FcmTokenLoader and
 * FcmTokenEnsurer and read by the notification callbacks, which do nothing while it is still null.
 * The project body, sheets and section navigation render only after state.project is non-null.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import co.touchlab.kermit.Logger
import com.commit451.gitlab.LocalSnackbarHostState
import com.commit451.gitlab.composable.OverflowMenuItem
import com.commit451.gitlab.composable.OverflowMenuTopBar
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.group.GroupScreen
import com.commit451.gitlab.navigation.DeepLinker
import com.commit451.gitlab.navigation.GitLabUriHandler
import com.commit451.gitlab.platform.isPushSupported
import com.commit451.gitlab.platform.rememberNotificationPermissionLauncher
import com.commit451.gitlab.platform.shareUrl
import com.commit451.gitlab.user.UserScreen
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_add_favorite
import zaltavex.composeapp.generated.resources.action_notifications
import zaltavex.composeapp.generated.resources.action_open_in_browser
import zaltavex.composeapp.generated.resources.action_remove_favorite
import zaltavex.composeapp.generated.resources.ic_group_24dp
import zaltavex.composeapp.generated.resources.ic_private_24dp
import zaltavex.composeapp.generated.resources.ic_public_24dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Voyager screen for one project. If projectId is set it is used, even when namespace and name are
 * also given. Otherwise projectNamespace and projectName are used only when both are set. With
 * neither, nothing is initialized from the arguments. selection names a section to open once the
 * project has loaded.
 */
data class ProjectScreen(
    val projectId: String? = null,
    val projectNamespace: String? = null,
    val projectName: String? = null,
    val selection: DeepLinker.ProjectSelection? = null
) : Screen {
    /**
     * A data class toString lists every property, so two screens built with equal arguments get
     * the same key. For example, ProjectScreen(projectId = "5") gives "ProjectScreen(projectId=5,
     * projectNamespace=null, projectName=null, selection=null)". A different selection gives a
     * different key.
     */
    override val key = toString()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val graph = LocalAppGraph.current
        // The initializer lambda runs only when no view model is stored yet for the current owner,
        // so graph.projectViewModel is read once per owner, not on every recomposition.
        val viewModel = viewModel { graph.projectViewModel }
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        // Every new uiState emission recomposes this function, and the effects below are keyed on
        // fields read from it.
        val state by viewModel.uiState.collectAsState()
        val snackbarHostState = LocalSnackbarHostState.current
        // The scope is tied to this composition, so snackbars and token work launched from
        // callbacks are cancelled when the screen leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Held with remember, not rememberSaveable, so the token is kept across recompositions but
        // is not part of saved state. It starts as null, and every callback that needs it skips
        // its view-model call until it has been filled.
        val fcmToken = remember { mutableStateOf<String?>(null) }

        // On a grant, registration runs in the screen scope with the same token holder. On a
        // denial, only a fixed snackbar text is shown and the view model is not told.
        val notificationLauncher = rememberNotificationPermissionLauncher(
            onResult = { granted ->
                if (granted) {
                    coroutineScope.launch {
                        registerForPushNotifications(viewModel, snackbarHostState, fcmToken)
                    }
                } else {
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar("Notification permission denied")
                    }
                }
            },
        )

        // Keyed on Unit, so the loader runs once each time the screen enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            FcmTokenLoader(fcmToken)()
        }

        // Initialize from navigation args
        LaunchedEffect(Unit) {
            // projectId is checked first. For example, projectId = "12" together with a namespace
            // and name calls only initializeFromProjectId("12").
            when {
                projectId != null -> {
                    viewModel.initializeFromProjectId(projectId)
                }
                projectNamespace != null && projectName != null -> {
                    viewModel.initializeFromNamespace(
                        projectNamespace = projectNamespace,
                        projectName = projectName
                    )
                }
            }
        }

        // This is a separate effect from the argument initialization, and nothing here waits for
        // one to finish before the other starts.
        LaunchedEffect(Unit) {
            viewModel.onInit()
        }

        val currentProject = state.project

        // Apply project selection from deep link once project is loaded. Saved with the screen, so
        // coming back to it from the opened section does not open the section again.
        var selectionApplied by rememberSaveable { mutableStateOf(false) }
        // Keyed on the project, so the effect runs again when the project goes from null to
        // loaded. The saved flag then stops a second push when the project object is replaced
        // later or when the user comes back to this screen.
        LaunchedEffect(currentProject, selection) {
            val resolvedSelection = selection
            if (currentProject != null && resolvedSelection != null && !selectionApplied) {
                // The flag is set before pushing, so any relaunch of this effect finds it true and
                // does not open the section again.
                selectionApplied = true
                when (resolvedSelection) {
                    DeepLinker.ProjectSelection.ISSUES -> {
                        navigator.push(ProjectIssuesScreen(projectId = currentProject.id))
                    }

                    DeepLinker.ProjectSelection.MERGE_REQUESTS -> {
                        navigator.push(ProjectMergeRequestsScreen(projectId = currentProject.id))
                    }

                    DeepLinker.ProjectSelection.COMMITS -> {
                        // The ref falls back from the selected ref to the project's default
                        // branch, then to an empty string. For example, with no selected ref and
                        // defaultBranch "main", the commits screen gets "main".
                        val refName = state.ref?.ref ?: currentProject.defaultBranch ?: ""
                        navigator.push(
                            ProjectCommitsScreen(
                                projectId = currentProject.id,
                                ref = refName
                            )
                        )
                    }

                    DeepLinker.ProjectSelection.MILESTONES -> {
                        navigator.push(ProjectMilestonesScreen(projectId = currentProject.id))
                    }

                    DeepLinker.ProjectSelection.JOBS -> {
                        navigator.push(ProjectJobsScreen(projectId = currentProject.id))
                    }

                    DeepLinker.ProjectSelection.PIPELINES -> {
                        navigator.push(ProjectPipelinesScreen(projectId = currentProject.id))
                    }

                    // PROJECT still counts as applied, because the flag was set above.
                    DeepLinker.ProjectSelection.PROJECT -> {
                        // Already showing project, nothing to do
                    }
                }
            }
        }

        // Handle navigation to "not found" URL fallback
        LaunchedEffect(state.notFoundUrl) {
            // If the handler is not a GitLabUriHandler, the safe cast gives null and the plain
            // openUri is used. After the URL is opened, this screen is popped. Unlike the browser
            // menu item, this call is not wrapped in a try.
            state.notFoundUrl?.let { url ->
                (uriHandler as? GitLabUriHandler)?.openExternal(url) ?: uriHandler.openUri(url)
                navigator.pop()
            }
        }

        // stringResource is composable, so the text is resolved during composition and the
        // resolved string is used as the effect key.
        val errorMessageResolved = state.errorMessageResId?.let { stringResource(it) }
        // showSnackbar suspends until the snackbar is dismissed, so onErrorShown runs only after
        // that. If the message changes first, this effect is cancelled and the clear call for the
        // old message is skipped.
        LaunchedEffect(errorMessageResolved) {
            errorMessageResolved?.let { msg ->
                snackbarHostState.showSnackbar(msg)
                viewModel.onErrorShown()
            }
        }
        // Same pattern as errors, for informational messages: resolve during composition, show,
        // then clear through onMessageShown.
        val messageResolved = state.messageResId?.let { stringResource(it) }
        LaunchedEffect(messageResolved) {
            messageResolved?.let { msg ->
                snackbarHostState.showSnackbar(msg)
                viewModel.onMessageShown()
            }
        }

        // Handle notification messages from VM
        LaunchedEffect(state.notificationMessage) {
            // This message is already a plain string, so it is shown without resource lookup and
            // then cleared through onNotificationMessageShown.
            state.notificationMessage?.let { msg ->
                snackbarHostState.showSnackbar(msg)
                viewModel.onNotificationMessageShown()
            }
        }

        // The title falls back to an empty string while no project is loaded. The subtitle is
        // simply left out when there is no namespace name.
        Scaffold(
            topBar = {
                OverflowMenuTopBar(
                    title = state.project?.name ?: "",
                    subtitle = state.project?.namespace?.name,
                    actions = {
                        // Visibility badge
                        val visibility = state.project?.visibility
                        if (!visibility.isNullOrBlank()) {
                            // Only "private" and "public" have their own icons. Any other
                            // non-blank value uses the group icon.
                            val visibilityIcon = when (visibility) {
                                "private" -> Res.drawable.ic_private_24dp
                                "public" -> Res.drawable.ic_public_24dp
                                else -> Res.drawable.ic_group_24dp
                            }
                            // The chip is disabled and its click does nothing, so it only displays
                            // visibility. The label capitalizes the first letter, so "private"
                            // shows as "Private".
                            AssistChip(
                                leadingIcon = {
                                    Icon(
                                        painter = painterResource(visibilityIcon),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp),
                                    )
                                },
                                label = {
                                    val current = state.project?.visibility
                                    Text(
                                        text = current?.replaceFirstChar { it.uppercase() } ?: "",
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                },
                                onClick = { },
                                enabled = false,
                            )
                        }
                    },
                    navigationIcon = {
                        IconButton(onClick = { navigator.pop() }) {
                            // No content description is set, so screen readers get no label for
                            // this back button.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    menuItems = buildList {
                        // The favorite item is always present. Its text follows state.isFavorite,
                        // and the toggle itself is left to the view model.
                        add(
                            OverflowMenuItem(
                                text = stringResource(if (state.isFavorite) Res.string.action_remove_favorite else Res.string.action_add_favorite),
                                onClick = { viewModel.toggleFavorite() },
                            )
                        )
                        // The browser item is added only when webUrl is non-null and non-blank, so
                        // a project without a URL shows just the favorite item.
                        if (!state.project?.webUrl.isNullOrBlank()) {
                            add(
                                OverflowMenuItem(
                                    text = stringResource(Res.string.action_open_in_browser),
                                    onClick = {
                                        state.project?.webUrl?.let { url ->
                                            try {
                                                (uriHandler as? GitLabUriHandler)?.openExternal(url) ?: uriHandler.openUri(url)
                                            } catch (e: Exception) {
                                                // A failure to open the URL is logged and swallowed,
                                                // so the menu click never crashes the screen.
                                                Logger.e(e) { "Failed to open project URL in browser" }
                                            }
                                        }
                                    },
                                )
                            )
                        }
                    },
                )
            },
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.TopStart,
            ) {
                // Sheets, notification navigation and the overview are composed only when a
                // project is loaded. The loading overlay below sits outside this check.
                if (currentProject != null) {
                    // Notification confirmation dialog -> open NotificationSettingsScreen
                    if (state.showNotificationConfirmationSheet) {
                        // This runs during composition. The flag is cleared before the push, so
                        // the next recomposition sees it as false and does not push another
                        // settings screen.
                        viewModel.dismissNotificationConfirmation()
                        navigator.push(
                            NotificationSettingsScreen(
                                isMaintainer = currentProject.isMaintainerOrAbove(),
                                isFirstSubscriber = state.isFirstSubscriber,
                                existingPreferences = state.notificationPreferences,
                                onResult = { prefs ->
                                    if (prefs != null) {
                                        // A null prefs result changes nothing. A missing token
                                        // drops the confirmation without any message to the user.
                                        val token = fcmToken.value
                                        if (token != null) {
                                            viewModel.confirmNotificationEnable(token, prefs)
                                        }
                                    }
                                },
                            ),
                        )
                    }

                    // Notification edit dialog -> open NotificationSettingsScreen
                    if (state.showNotificationEditSheet) {
                        // Same one-shot pattern as the confirmation flow, but in edit mode and
                        // with isFirstSubscriber always false.
                        viewModel.dismissNotificationEdit()
                        navigator.push(
                            NotificationSettingsScreen(
                                isMaintainer = currentProject.isMaintainerOrAbove(),
                                isFirstSubscriber = false,
                                existingPreferences = state.notificationPreferences,
                                isEditMode = true,
                                onResult = { prefs ->
                                    if (prefs != null) {
                                        // The edit is sent only when preferences came back and a
                                        // token is known. Otherwise the result is dropped.
                                        val token = fcmToken.value
                                        if (token != null) {
                                            viewModel.confirmNotificationEdit(token, prefs)
                                        }
                                    }
                                },
                            ),
                        )
                    }

                    // Manage notifications bottom sheet
                    if (state.showNotificationManageSheet) {
                        // The sheet state is remembered only while the manage flag is true. Each
                        // time the sheet reopens, it starts from fresh state.
                        val sheetState = rememberModalBottomSheetState()

                        // Dismissing by swipe or scrim tells the view model to clear the flag,
                        // which removes the sheet from composition.
                        ModalBottomSheet(
                            onDismissRequest = { viewModel.dismissNotificationManageSheet() },
                            sheetState = sheetState,
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp)
                                    .padding(bottom = 32.dp),
                            ) {
                                Text(
                                    text = stringResource(Res.string.action_notifications),
                                    style = MaterialTheme.typography.titleLarge,
                                )

                                Spacer(modifier = Modifier.height(16.dp))

                                // Edit gives no token. The view model decides what happens next,
                                // such as raising the edit flag handled above.
                                Button(
                                    onClick = { viewModel.onManageSheetEditClick() },
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    Text("Edit")
                                }

                                Spacer(modifier = Modifier.height(8.dp))

                                // Without a known token, tapping Turn off does nothing and gives
                                // no feedback.
                                OutlinedButton(
                                    onClick = {
                                        val token = fcmToken.value
                                        if (token != null) {
                                            viewModel.onManageSheetTurnOffClick(token)
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    Text("Turn off")
                                }
                            }
                        }
                    }

                    // The Files and Commits callbacks below use the same ref fallback as the
                    // deep-link commits case. The notification button goes straight to the view
                    // model, while the permission callback first checks notificationsEnabled.
                    ProjectOverviewContent(
                        state = state,
                        project = currentProject,
                        onNotificationClick = viewModel::onNotificationButtonClick,
                        onRequestNotificationPermission = {
                            if (state.notificationsEnabled) {
                                // The token ensurer is launched and not awaited, so
                                // onNotificationButtonClick runs right away, possibly while
                                // fcmToken is still null.
                                coroutineScope.launch {
                                    FcmTokenEnsurer(fcmToken)()
                                }
                                viewModel.onNotificationButtonClick()
                            } else {
                                // When notifications are not enabled, the permission request runs.
                                // Its result callback at the top of this function handles both
                                // outcomes.
                                notificationLauncher()
                            }
                        },
                        isPlatformSupported = isPushSupported(),
                        onStarClick = ToggleStarAction(viewModel),
                        onRefresh = RefreshProjectAction(viewModel),
                        onShowShareSheet = { currentProject.webUrl?.let { url -> shareUrl(url) } },
                        onAvatarClick = {
                            val owner = currentProject.owner
                            if (owner != null) {
                                // A user owner opens that user's screen. Without one, the
                                // namespace id opens the group screen. With neither an owner nor a
                                // namespace, the click does nothing.
                                navigator.push(UserScreen(owner))
                            } else {
                                // Projects without a user owner belong to a group
                                currentProject.namespace?.let { namespace ->
                                    navigator.push(GroupScreen(groupId = namespace.id))
                                }
                            }
                        },
                        onIssuesClick = {
                            navigator.push(ProjectIssuesScreen(projectId = currentProject.id))
                        },
                        onMergeRequestsClick = {
                            navigator.push(ProjectMergeRequestsScreen(projectId = currentProject.id))
                        },
                        onPipelinesClick = {
                            navigator.push(ProjectPipelinesScreen(projectId = currentProject.id))
                        },
                        onJobsClick = {
                            navigator.push(ProjectJobsScreen(projectId = currentProject.id))
                        },
                        onArtifactsClick = {
                            navigator.push(ProjectArtifactsScreen(projectId = currentProject.id))
                        },
                        onTagsClick = {
                            navigator.push(ProjectTagsScreen(projectId = currentProject.id))
                        },
                        onMilestonesClick = {
                            navigator.push(ProjectMilestonesScreen(projectId = currentProject.id))
                        },
                        onSnippetsClick = {
                            navigator.push(ProjectSnippetsScreen(projectId = currentProject.id))
                        },
                        onMembersClick = {
                            navigator.push(ProjectMembersScreen(projectId = currentProject.id))
                        },
                        onFeedClick = {
                            navigator.push(ProjectFeedScreen(projectId = currentProject.id))
                        },
                        onFilesClick = {
                            navigator.push(
                                ProjectFilesScreen(
                                    projectId = currentProject.id,
                                    ref = state.ref?.ref ?: currentProject.defaultBranch ?: "",
                                )
                            )
                        },
                        onCommitsClick = {
                            navigator.push(
                                ProjectCommitsScreen(
                                    projectId = currentProject.id,
                                    ref = state.ref?.ref ?: currentProject.defaultBranch ?: "",
                                ),
                            )
                        },
                        onWikiClick = {
                            navigator.push(ProjectWikiScreen(projectId = currentProject.id))
                        },
                    )
                }

                // Show loading indicator for in-progress operations
                if (state.isLoading) {
                    // This is drawn after the content in the same Box, so it sits on top and
                    // centered. It can appear even before any project has loaded.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The spinner is indeterminate. It shows for as long as state.isLoading
                        // stays true.
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
