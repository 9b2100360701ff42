/*
 * Holds each label and icon used by the artifacts screen as one stored lambda on a single object,
 * so callers can pass the same instance into dialog, toolbar and menu slots instead of building a
 * new lambda each time. Each lambda looks up its string or drawable through the generated Res
 * accessors when it is composed, so the text follows the current locale. The values share no state
 * and need no call order; they differ mainly in which slot type they fit.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_delete
import zaltavex.composeapp.generated.resources.action_delete_all_project_artifacts
import zaltavex.composeapp.generated.resources.action_download
import zaltavex.composeapp.generated.resources.action_open_in_browser
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.delete_all_artifacts_confirm
import zaltavex.composeapp.generated.resources.delete_all_artifacts_input_label
import zaltavex.composeapp.generated.resources.delete_all_artifacts_title
import zaltavex.composeapp.generated.resources.delete_artifact_confirm
import zaltavex.composeapp.generated.resources.delete_artifact_message
import zaltavex.composeapp.generated.resources.delete_artifact_title
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_artifacts

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas used by the project artifacts screen
 * (dialog titles, messages, buttons, toolbar and menu items).
 */
internal object ComposableSingletonsProjectArtifactsScreen {

  /**
   * Drawn in the theme's error color to mark the single-artifact delete as destructive, the same
   * treatment deleteAllArtifactsTitleText gives the delete-all dialog.
   */
  val deleteArtifactTitleText: @Composable () -> Unit = {
    Text(
      stringResource(resource = Res.string.delete_artifact_title),
      color = MaterialTheme.colorScheme.error,
    )
  }


  val deleteArtifactMessageText: @Composable () -> Unit = {
    Text(stringResource(resource = Res.string.delete_artifact_message))
  }


  /**
   * The RowScope receiver lets this be passed straight to a Material3 button content slot, which
   * lays its content out in a Row; the plain () -> Unit values fit title, text and icon slots
   * instead.
   */
  val deleteArtifactConfirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(resource = Res.string.delete_artifact_confirm))
  }


  val deleteArtifactCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(resource = Res.string.cancel))
  }


  val titleText: @Composable () -> Unit = {
    Text(stringResource(resource = Res.string.title_artifacts))
  }


  /**
   * The back-arrow drawable serves as the close action, and its content description comes from
   * action_close, so accessibility services announce it as close rather than back.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(resource = Res.drawable.ic_back_24dp),
      contentDescription = stringResource(resource = Res.string.action_close),
    )
  }


  /**
   * A null contentDescription leaves the icon unannounced by accessibility services, so any spoken
   * label must come from the button that wraps it.
   */
  val overflowIcon: @Composable () -> Unit = {
    Icon(
      imageVector = androidx.compose.material.icons.Icons.Default.MoreVert,
      contentDescription = null,
    )
  }


  val deleteAllProjectArtifactsText: @Composable () -> Unit = {
    Text(stringResource(resource = Res.string.action_delete_all_project_artifacts))
  }


  /**
   * Same MoreVert glyph as overflowIcon, but fixed at 20 dp so it draws smaller than the toolbar's
   * overflowIcon, which keeps Icon's default size.
   */
  val rowOverflowIcon: @Composable () -> Unit = {
    Icon(
      imageVector = androidx.compose.material.icons.Icons.Default.MoreVert,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
  }


  val downloadText: @Composable () -> Unit = {
    Text(stringResource(resource = Res.string.action_download))
  }


  val openInBrowserText: @Composable () -> Unit = {
    Text(stringResource(resource = Res.string.action_open_in_browser))
  }


  val deleteText: @Composable () -> Unit = {
    Text(stringResource(resource = Res.string.action_delete))
  }


  /**
   * Confirm label for the delete-all dialog, which pairs with deleteAllArtifactsCancelText in the
   * same RowScope button slots.
   */
  val deleteAllArtifactsConfirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(resource = Res.string.delete_all_artifacts_confirm))
  }


  /**
   * Same text as deleteArtifactCancelText, held as a separate value.
   */
  val deleteAllArtifactsCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(resource = Res.string.cancel))
  }


  val deleteAllArtifactsTitleText: @Composable () -> Unit = {
    Text(
      stringResource(resource = Res.string.delete_all_artifacts_title),
      color = MaterialTheme.colorScheme.error,
    )
  }


  /**
   * Label for the text field in the delete-all dialog; what the user must type is set by the
   * string resource and the caller, not here.
   */
  val deleteAllArtifactsInputLabelText: @Composable () -> Unit = {
    Text(stringResource(resource = Res.string.delete_all_artifacts_input_label))
  }
}
