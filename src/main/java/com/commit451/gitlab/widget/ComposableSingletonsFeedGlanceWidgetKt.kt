/*
 * Holds three ready-made Glance composable lambdas that each draw one line of white text from a
 * string resource. Two show the widget_no_data message in the default size, and one shows the
 * widget_feed_title heading.
 */
package com.commit451.gitlab.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.LocalContext
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

object `ComposableSingletons$FeedGlanceWidgetKt` {
    /**
     * Reads the string through LocalContext.current each time it composes, so it only works when
     * invoked inside a Glance composition.
     */
    internal val `lambda$1827309313`: @Composable (() -> Unit) = {
        Text(
            text = LocalContext.current.getString(com.commit451.gitlab.R.string.widget_no_data),
            style = TextStyle(
                color = ColorProvider(
                    com.commit451.gitlab.R.color.white
                )
            )
        )
    }

    /**
     * The only lambda with a size and weight set, rendering the title at 18 sp bold.
     */
    internal val `lambda$-644566681`: @Composable (() -> Unit) = {
        Text(
            text = LocalContext.current.getString(com.commit451.gitlab.R.string.widget_feed_title),
            style = TextStyle(
                color = ColorProvider(
                    com.commit451.gitlab.R.color.white
                ),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }

    /**
     * Has the same text and style as lambda$1827309313, but it is kept as a separate value.
     */
    internal val `lambda$-1225039358`: @Composable (() -> Unit) = {
        Text(
            text = LocalContext.current.getString(com.commit451.gitlab.R.string.widget_no_data),
            style = TextStyle(
                color = ColorProvider(
                    com.commit451.gitlab.R.color.white
                )
            )
        )
    }
}
