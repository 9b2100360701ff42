/*
 * Stores the debug screen's back icon as one composable lambda, created once with the object
 * rather than on each composition.
 */
package com.commit451.gitlab.debug

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.ic_back_24dp

object ComposableSingletonsDebugScreenKt {
  /**
   * The content description is the action_close string, which screen readers announce for this
   * icon.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(painterResource(Res.drawable.ic_back_24dp), stringResource(Res.string.action_close))
  }
}
