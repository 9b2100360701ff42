/*
 * Holds fixed composable lambdas for a members screen: a title, a close icon, an add-user icon and
 * a grid loading row. Each one looks up its strings and images from the generated Res resources
 * only when it is composed. Unlike the others, the loading lambda has LazyGridItemScope as its
 * receiver, so it can only be passed where a lazy grid expects item content.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.add_user
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_members
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

object ComposableSingletonsProjectMembersScreen {
  /**
   * Keeps the title to a single line and cuts long translations off with an ellipsis instead of
   * wrapping.
   */
  val titleText: @Composable (() -> Unit) = @Composable {
    Text(
      text = stringResource(Res.string.title_members),
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
    )
  }

  val closeIcon: @Composable (() -> Unit) = @Composable {
    Icon(
      painter = painterResource(Res.drawable.ic_back_24dp),
      contentDescription = stringResource(Res.string.action_close),
    )
  }

  /**
   * Uses the Material Add vector, with the add_user string as the label that screen readers
   * announce.
   */
  val addUserIcon: @Composable (() -> Unit) = @Composable {
    Icon(
      imageVector = Icons.Default.Add,
      contentDescription = stringResource(Res.string.add_user),
    )
  }

  /**
   * The receiver type lets this lambda be passed straight to a LazyGrid item call, for example a
   * trailing item shown while more members load.
   */
  val loadingIndicator: @Composable LazyGridItemScope.() -> Unit =
      @Composable {
    // Fills the cell's width and adds 16dp padding so the spinner sits centred inside the cell.
    Box(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      contentAlignment = Alignment.Center,
    ) {
      CircularProgressIndicator()
    }
  }
}
