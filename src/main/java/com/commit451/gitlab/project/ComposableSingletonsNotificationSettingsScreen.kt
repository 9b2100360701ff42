/*
 * Holds ready-made composable lambdas for a notification settings screen's title, back icon and
 * cancel label. Each one reads its string through stringResource when composed, and as vals on an
 * object each stays one shared instance.
 */
package com.commit451.gitlab.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.cancel
import zaltavex.composeapp.generated.resources.cd_navigate_back
import zaltavex.composeapp.generated.resources.notification_settings
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas used by the notification settings screen.
 */
object ComposableSingletonsNotificationSettingsScreen {
  internal val titleText: @Composable () -> Unit = {
    Text(stringResource(Res.string.notification_settings))
  }

  /**
   * The auto-mirrored arrow flips in right-to-left layouts, and the string serves as its
   * accessibility description.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.cd_navigate_back))
  }

  /**
   * The RowScope receiver fits slots typed RowScope.() -> Unit, such as a button's content.
   */
  internal val cancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.cancel))
  }
}
