/*
 * Keeps seven fixed pieces of label-creation UI as composable lambdas, each a Text or Icon whose
 * string or drawable is read from the generated Res during composition. Being vals on an object,
 * each lambda is built once and the same instance is reused everywhere it is passed as slot
 * content.
 */
package com.commit451.gitlab.addlabel.newlabel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.add_new_label_choose_color
import zaltavex.composeapp.generated.resources.add_new_label_description
import zaltavex.composeapp.generated.resources.add_new_label_title
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.ic_back_24dp

// Static composable content shared by the add-new-label screen.
internal object ComposableSingletonsAddNewLabelScreen {
  /**
   * The RowScope receiver lets this be passed straight in as the content slot of a Material 3
   * button.
   */
  internal val cancelButtonText: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(Res.string.cancel),
      )
  }

  internal val chooseColorText: @Composable () -> Unit = {
      Text(
          text = stringResource(Res.string.add_new_label_choose_color),
      )
  }

  /**
   * Shows the same string as createButtonText but has no receiver, so it fits slots typed as plain
   * () -> Unit.
   */
  internal val createText: @Composable () -> Unit = {
      Text(
          text = stringResource(Res.string.action_create),
      )
  }

  /**
   * The drawable is ic_back_24dp, but screen readers announce the action_close string.
   */
  internal val closeIcon: @Composable () -> Unit = {
      Icon(
          painter = painterResource(Res.drawable.ic_back_24dp),
          contentDescription = stringResource(Res.string.action_close),
      )
  }

  internal val createButtonText: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(Res.string.action_create),
      )
  }

  internal val titleText: @Composable () -> Unit = {
      Text(
          text = stringResource(Res.string.add_new_label_title),
      )
  }

  internal val descriptionText: @Composable () -> Unit = {
      Text(
          text = stringResource(Res.string.add_new_label_description),
      )
  }
}
