/*
 * Supplies a shared title lambda and close-icon lambda for a project feed screen, resolving
 * strings and the drawable from generated resources whenever they are composed.
 */
package com.commit451.gitlab.project

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_activity
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas used by the project feed screen.
 */
object ComposableSingletonsProjectFeedScreen {
  internal val titleText: @Composable () -> Unit = {
    Text(stringResource(Res.string.title_activity))
  }

  /**
   * Uses the back-arrow drawable with the close string as its content description.
   */
  internal val closeIcon: @Composable () -> Unit = {
    Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
  }
}
