/*
 * Holds fixed composable lambdas for an issues screen: a title, a close icon and a create icon.
 * Each one looks up its string and image from the generated Res resources only when it is
 * composed, so the text follows the current locale while the lambda objects are created once and
 * reused.
 */
package com.commit451.gitlab.project

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_issues
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

object ComposableSingletonsProjectIssuesScreen {
  val titleText: @Composable (() -> Unit) = @Composable {
    Text(
      text = stringResource(Res.string.title_issues),
    )
  }

  /**
   * Uses the back drawable but labels it with action_close, so screen readers announce close
   * rather than back.
   */
  val closeIcon: @Composable (() -> Unit) = @Composable {
    Icon(
      painter = painterResource(Res.drawable.ic_back_24dp),
      contentDescription = stringResource(Res.string.action_close),
    )
  }

  /**
   * Uses the built-in Material Add vector, so it needs no drawable resource.
   */
  val createIcon: @Composable (() -> Unit) = @Composable {
    Icon(
      imageVector = Icons.Default.Add,
      contentDescription = stringResource(Res.string.action_create),
    )
  }
}
