package com.commit451.gitlab.todos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.commit451.gitlab.composable.TodoSkeletonItem
import com.commit451.gitlab.navigation.DrawerContent
import zaltavex.composeapp.generated.resources.Res
import zaltavex.composeapp.generated.resources.action_mark_done
import zaltavex.composeapp.generated.resources.ic_menu_24dp
import zaltavex.composeapp.generated.resources.nav_todos
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Hold composable singletons for lambdas in [TodosScreen].
 */
internal val drawerContentLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(
        -1527053746,
        false,
        @androidx.compose.runtime.Composable
        {
            DrawerContent(TodosScreen::class)
        },
    )

internal val navTodosTitleLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(
        -2034237847,
        false,
        @androidx.compose.runtime.Composable
        {
            // The title is looked up from resources during composition, so it follows the current
            // resource configuration rather than a cached string.
            Text(stringResource(Res.string.nav_todos))
        },
    )

internal val menuIconLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(
        1584273161,
        false,
        @androidx.compose.runtime.Composable
        {
            // The nav_todos string is reused as the content description, so accessibility services
            // announce the icon with the screen's title.
            Icon(
                painter = painterResource(Res.drawable.ic_menu_24dp),
                contentDescription = stringResource(Res.string.nav_todos)
            )
        },
    )

// Placeholder row shown for each item while todos are loading
internal val loadingItemLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(
        -752757405,
        false,
        @androidx.compose.runtime.Composable
        @Suppress("UNUSED_PARAMETER")
        fun LazyItemScope.(index: Int) {
            // The index is ignored, so every placeholder row is identical whatever position it
            // fills.
            TodoSkeletonItem()

            // A divider follows each skeleton, so stacked placeholders render as separated rows.
            HorizontalDivider()
        },
    )

internal val loadingIndicatorItemLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(
        1129860465,
        false,
        @androidx.compose.runtime.Composable
        fun LazyItemScope.() {
            // The lambda takes no index, so it fills a single lazy item, with the spinner centred
            // across the full width inside 16dp padding.
            Box(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        },
    )

internal val swipeBackgroundLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(
        -1635800501,
        false,
        @androidx.compose.runtime.Composable
        fun RowScope.() {
            // The box fills the whole row area and aligns to CenterStart, keeping the check icon
            // at the leading edge with a 20dp inset.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF4CAF50)),
                contentAlignment = Alignment.CenterStart,
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = stringResource(Res.string.action_mark_done),
                    modifier = Modifier.padding(start = 20.dp),
                    tint = Color.White,
                )
            }
        },
    )

internal val markDoneIconLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(
        -2000060629,
        false,
        @androidx.compose.runtime.Composable
        {
            // The tint comes from the theme's primary colour, so it changes with the active colour
            // scheme, unlike the fixed white tint on the swipe background.
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = stringResource(Res.string.action_mark_done),
                tint = MaterialTheme.colorScheme.primary
            )
        },
    )
