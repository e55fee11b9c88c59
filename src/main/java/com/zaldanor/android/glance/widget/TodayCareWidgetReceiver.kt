/*
 * Ties this app-widget receiver to TodayCareGlanceWidget, which it renders and updates.
 */
package com.zaldanor.android.glance.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class TodayCareWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = TodayCareGlanceWidget()

}
