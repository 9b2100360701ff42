/*
 * Holds ready-made composable lambdas for the add-issue screen's dialogs, buttons and hint fields,
 * each rendering one localized string or icon from the generated resources. Because each lambda is
 * a val on a singleton object, it is created once, and callers receive the same instance on every
 * recomposition rather than a fresh lambda. Strings are resolved through stringResource at
 * composition time, so they follow the current locale.
 */
package com.commit451.gitlab.addissue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_labels
import zaltavex.composeapp.generated.resources.are_you_sure_you_want_to_discard
import zaltavex.composeapp.generated.resources.are_you_sure_you_want_to_remove
import zaltavex.composeapp.generated.resources.assignee
import zaltavex.composeapp.generated.resources.discard
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.milestone
import zaltavex.composeapp.generated.resources.milestone_hint_description
import zaltavex.composeapp.generated.resources.milestone_hint_title
import zaltavex.composeapp.generated.resources.no
import zaltavex.composeapp.generated.resources.remove
import zaltavex.composeapp.generated.resources.yes
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsAddIssueScreen {
  /**
   * The RowScope receiver lets this lambda fill content slots typed as RowScope.() -> Unit, such
   * as Material3 button content. discardNoText, removeLabelYesText, removeLabelNoText and
   * addLabelsText use the same receiver for the same reason.
   */
  val discardYesText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.yes))
  }

  val discardNoText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.no))
  }

  val discardTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.discard))
  }

  val discardMessage: @Composable () -> Unit = {
    Text(stringResource(Res.string.are_you_sure_you_want_to_discard))
  }

  /**
   * The body emits nothing, so a slot given this lambda renders no content;
   * emptyMilestoneConfirmButton does the same for the milestone dialog.
   */
  val emptyAssigneeConfirmButton: @Composable () -> Unit = {
  }

  val assigneeDialogTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.assignee))
  }

  val emptyMilestoneConfirmButton: @Composable () -> Unit = {
  }

  val milestoneDialogTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.milestone))
  }

  val removeLabelYesText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.yes))
  }

  val removeLabelNoText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.no))
  }

  val removeLabelTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.remove))
  }

  val removeLabelMessage: @Composable () -> Unit = {
    Text(stringResource(Res.string.are_you_sure_you_want_to_remove))
  }

  /**
   * The contentDescription string is what accessibility services announce for this icon.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.ic_back_24dp),
      contentDescription = stringResource(Res.string.action_close)
    )
  }

  /**
   * This and milestoneDescriptionHint only render hint text; the input fields that show them are
   * defined elsewhere.
   */
  val milestoneTitleHint: @Composable () -> Unit = {
    Text(stringResource(Res.string.milestone_hint_title))
  }

  val milestoneDescriptionHint: @Composable () -> Unit = {
    Text(stringResource(Res.string.milestone_hint_description))
  }

  val addLabelsText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.add_labels))
  }
}
