/*
 * Holds fixed composable lambdas for a jobs screen's title and close icon. Their strings and
 * images are looked up from the generated Res resources only when composed.
 */
package com.commit451.gitlab.project

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_jobs
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

object ComposableSingletonsProjectJobsScreen {
  val titleText: @Composable (() -> Unit) = @Composable {
    Text(
      text = stringResource(Res.string.title_jobs),
    )
  }

  /**
   * Uses the same back drawable and action_close label as the other project screens' close icons.
   */
  val closeIcon: @Composable (() -> Unit) = @Composable {
    Icon(
      painter = painterResource(Res.drawable.ic_back_24dp),
      contentDescription = stringResource(Res.string.action_close),
    )
  }
}
