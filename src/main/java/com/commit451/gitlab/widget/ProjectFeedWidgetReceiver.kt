/*
 * Receives the project feed widget's broadcasts and renders it with FeedGlanceWidget, which the
 * user feed widget shares.
 */
package com.commit451.gitlab.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * The project feed widget (res/xml/widget_project_feed.xml).
 */
class ProjectFeedWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = FeedGlanceWidget()
}
