package com.commit451.gitlab.project

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.commit451.gitlab.di.LocalAppGraph
import com.commit451.gitlab.platform.copyToClipboard
import kotlinx.coroutines.launch
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.copied_to_clipboard
import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope

data class ProjectTagsScreen(val projectId: Long) : Screen {

  /**
   * A data class toString includes projectId, e.g. "ProjectTagsScreen(projectId=42)", so each
   * project gets its own screen key.
   */
  override val key: String = toString()

  @Composable
  override fun Content() {
    val graph = LocalAppGraph.current
    val viewModel = viewModel<ProjectTagsViewModel> {
      graph.projectTagsViewModel
    }
    val navigator = LocalNavigator.currentOrThrow
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on Unit, so this runs once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
      viewModel.initialize(projectId)
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Resolved here because onCopy runs outside composition, where stringResource cannot be
    // called.
    val copiedMessage = stringResource(Res.string.copied_to_clipboard)
    ProjectTagsScreenContent(
      uiState = uiState,
      snackbarHostState = snackbarHostState,
      onNavigateBack = { navigator.pop() },
      onRefresh = viewModel::loadTags,
      onCopy = { tagName ->
        copyToClipboard(tagName)
        coroutineScope.launch {
          // showSnackbar suspends until dismissed, so it needs a coroutine.
          snackbarHostState.showSnackbar(copiedMessage)
        }
      },
    )
  }
}
