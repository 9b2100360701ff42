/*
 * Receives the user feed widget's broadcasts and renders it with the same FeedGlanceWidget as the
 * project feed widget.
 */
package com.commit451.gitlab.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * The user feed widget (res/xml/widget_user_feed.xml).
 */
class UserFeedWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = FeedGlanceWidget()
}
