/*
 * Holds fixed pieces of home-screen UI as composable lambdas stored in object fields, so each
 * lambda is created once and the same instance can be handed to callers on every composition. The
 * pieces are icons, section headers, the drawer content, an empty-favorites message and a menu
 * label. Each string is looked up through the generated resource accessors when its lambda is
 * composed, not when the field is created. None of these lambdas reads shared state or takes
 * input, so they can be used in any order.
 */
package com.commit451.gitlab.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_remove_favorite
import zaltavex.composeapp.generated.resources.action_search
import zaltavex.composeapp.generated.resources.add_account
import zaltavex.composeapp.generated.resources.favorites
import zaltavex.composeapp.generated.resources.favorites_empty
import zaltavex.composeapp.generated.resources.home_merge_requests
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.ic_search_24dp
import zaltavex.composeapp.generated.resources.nav_home

/**
 * Composable lambdas shared by the home screen.
 */
internal object `ComposableSingletons$HomeScreenKt` {
  /**
   * Menu icon from a drawable resource, with the nav_home string as its accessibility label.
   */
  internal val lambda790461072: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
      painter = org.jetbrains.compose.resources.painterResource(Res.drawable.ic_menu_24dp),
      contentDescription = org.jetbrains.compose.resources.stringResource(Res.string.nav_home),
    )
  }

  /**
   * Search icon, labelled with the action_search string.
   */
  internal val lambda788113630: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
      painter = org.jetbrains.compose.resources.painterResource(Res.drawable.ic_search_24dp),
      contentDescription = org.jetbrains.compose.resources.stringResource(Res.string.action_search),
    )
  }

  /**
   * Draws the drawer content, passing the HomeScreen class as its only argument.
   */
  internal val lambda1387632507: @Composable () -> Unit = {
    com.commit451.gitlab.navigation.DrawerContent(com.commit451.gitlab.home.HomeScreen::class)
  }

  /**
   * The LazyItemScope receiver means this can only be used as item content inside a lazy list.
   */
  internal val lambda936426203: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit =
      { com.commit451.gitlab.home.SectionHeader(
    org.jetbrains.compose.resources.stringResource(Res.string.home_merge_requests),
  ) }

  internal val lambda1560638617: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit =
      { com.commit451.gitlab.home.SectionHeader(
    org.jetbrains.compose.resources.stringResource(Res.string.favorites),
  ) }

  /**
   * Spans the full width with 32dp padding on every side and centers the text, so the message
   * stays in the middle of the list area.
   */
  internal val lambda392781879: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit =
      {
    androidx.compose.foundation.layout.Box(
      modifier = androidx.compose.ui.Modifier
  .fillMaxWidth()
  .padding(32.dp),
      contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
      // Uses onSurfaceVariant, the theme's subdued text color.
      androidx.compose.material3.Text(
        text = org.jetbrains.compose.resources.stringResource(Res.string.favorites_empty),
        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
        color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
      )
    }
  }

  /**
   * Takes a Material vector icon instead of a drawable resource.
   */
  internal val lambda2101941037: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
      imageVector = androidx.compose.material.icons.Icons.Default.Add,
      contentDescription = org.jetbrains.compose.resources.stringResource(Res.string.add_account),
    )
  }

  /**
   * A null description makes accessibility services treat the icon as decorative.
   */
  internal val lambda1746314175: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
      imageVector = androidx.compose.material.icons.Icons.Default.MoreVert,
      contentDescription = null,
    )
  }

  /**
   * Holds only a text label, with no icon.
   */
  internal val lambda491541528: @Composable () -> Unit = {
    androidx.compose.material3.Text(
      text = org.jetbrains.compose.resources.stringResource(Res.string.action_remove_favorite),
    )
  }
}
