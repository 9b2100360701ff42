/*
 * Stores the pipelines title and back-icon lambdas in one object, built once. They render the same
 * way as the merge-requests pair, except for the title string.
 */
package com.commit451.gitlab.project

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_pipelines
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsProjectPipelinesScreen {
  internal val titleText: @Composable (() -> Unit) = { ->
    Text(stringResource(Res.string.title_pipelines))
  }

  /**
   * The image is the back arrow, while screen readers hear the close string.
   */
  internal val closeIcon: @Composable (() -> Unit) = { ->
    Icon(painterResource(Res.drawable.ic_back_24dp), contentDescription =
        stringResource(Res.string.action_close))
  }
}
