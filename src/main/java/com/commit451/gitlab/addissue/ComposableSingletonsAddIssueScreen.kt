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

/**
 * Each lambda is stored once in this object, so every use shares one instance. None captures
 * state, so the strings resolve at composition time and follow the current locale.
 */
internal object ComposableSingletonsAddIssueScreen {
  /**
   * The RowScope receiver lets this content go into row-scoped slots.
   */
  val lambda_1449672938: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.yes))
  }

  val lambda_502635052: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.no))
  }

  val lambda_1128778287: @Composable () -> Unit = {
    Text(stringResource(Res.string.discard))
  }

  val lambda_1602297230: @Composable () -> Unit = {
    Text(stringResource(Res.string.are_you_sure_you_want_to_discard))
  }

  /**
   * This lambda renders nothing and is kept as an empty slot value.
   */
  val lambda_218488682: @Composable () -> Unit = {
  }

  val lambda_640827930: @Composable () -> Unit = {
    Text(stringResource(Res.string.assignee))
  }

  /**
   * This one also renders nothing.
   */
  val lambda_1019024235: @Composable () -> Unit = {
  }

  val lambda_159707623: @Composable () -> Unit = {
    Text(stringResource(Res.string.milestone))
  }

  /**
   * This is a separate yes/no pair from the earlier one, with the same text but different
   * instances.
   */
  val lambda_740165130: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.yes))
  }

  val lambda_1248943944: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.no))
  }

  val lambda_587980317: @Composable () -> Unit = {
    Text(stringResource(Res.string.remove))
  }

  val lambda_333590910: @Composable () -> Unit = {
    Text(stringResource(Res.string.are_you_sure_you_want_to_remove))
  }

  /**
   * This icon pairs the back-arrow drawable with the close label as its content description.
   */
  val lambda_1424609817: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.ic_back_24dp),
      contentDescription = stringResource(Res.string.action_close)
    )
  }

  val lambda_1866109320: @Composable () -> Unit = {
    Text(stringResource(Res.string.milestone_hint_title))
  }

  val lambda_1985965473: @Composable () -> Unit = {
    Text(stringResource(Res.string.milestone_hint_description))
  }

  val lambda_1807039579: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.add_labels))
  }
}
