/*
 * Supplies two shared icon lambdas for a project commits screen, a close button and a
 * branch-or-tag picker. Each draws a drawable resource through painterResource with a localized
 * content description.
 */
package com.commit451.gitlab.project

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.ic_repo_24dp
import zaltavex.composeapp.generated.resources.pick_branch_or_tag
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas used by the project commits screen.
 */
object ComposableSingletonsProjectCommitsScreen {
  /**
   * Draws the back-arrow drawable but labels it with the close string for accessibility.
   */
  internal val closeIcon: @Composable () -> Unit = {
    Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
  }

  internal val pickBranchOrTagIcon: @Composable () -> Unit = {
    Icon(painterResource(Res.drawable.ic_repo_24dp), stringResource(Res.string.pick_branch_or_tag))
  }
}
