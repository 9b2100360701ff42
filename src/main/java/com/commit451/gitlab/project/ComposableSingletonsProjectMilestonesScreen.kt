/*
 * Keeps three composable lambdas as fields of one object: a milestones title, a back icon and an
 * add icon. Each is built once when the object initializes, and it reads its strings and images
 * only when composed.
 */
package com.commit451.gitlab.project

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_close
import zaltavex.composeapp.generated.resources.action_create
import zaltavex.composeapp.generated.resources.ic_back_24dp
import zaltavex.composeapp.generated.resources.title_milestones
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsProjectMilestonesScreen {
  /**
   * With Ellipsis and maxLines = 1, a long or translated title stays on one line and is cut with
   * an ellipsis instead of wrapping.
   */
  internal val titleText: @Composable (() -> Unit) = { ->
    Text(stringResource(Res.string.title_milestones), overflow = TextOverflow.Ellipsis, maxLines =
        1)
  }

  internal val closeIcon: @Composable (() -> Unit) = { ->
    Icon(painterResource(Res.drawable.ic_back_24dp), contentDescription =
        stringResource(Res.string.action_close))
  }

  /**
   * Uses the built-in material Add vector, so no drawable resource is needed; only the description
   * comes from resources.
   */
  internal val createIcon: @Composable (() -> Unit) = { ->
    Icon(Icons.Default.Add, contentDescription = stringResource(Res.string.action_create))
  }
}
