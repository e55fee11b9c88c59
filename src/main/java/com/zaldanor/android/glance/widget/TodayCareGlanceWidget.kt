package com.zaldanor.android.glance.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.text.Text
import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class TodayCareGlanceWidget : GlanceAppWidget() {

    override val sizeMode: SizeMode
        get() = SizeMode.Single

    /**
     * Loads reminders once per update and hands the list to the composition; the content does not
     * reload it. The worker is enqueued on every update (one per widget id) so later refreshes keep
     * coming for this widget id.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // runBlocking on IO blocks the calling coroutine until fetchData returns, so the content
        // never composes with partial data.
        val data = runBlocking(Dispatchers.IO) {
            TodayCareGlanceRepository().fetchData()
        }

        // Enqueued before provideContent because provideContent suspends for the session's
        // lifetime and code after it may not run soon.
        TodayCareGlanceWorkWorker.enqueue(context, id)
        provideContent {
            GlanceTheme {
                Content(data)
            }
        }
    }

    @Composable
    fun Content(list: List<ReminderEntity>) {
        // Counts of today's pending reminders, computed once per composition
        val todayWaterCount = remember {
            list.filter {
                it.careReminderType == CareReminderType.WATERING && it.operateStatus != ReminderEntity.OperateStatus.DONE
                        && it.calculateOperateDaysFromToday() == 0
            }.size
        }

        val todayFertilizingCount = remember {
            list.filter {
                it.careReminderType == CareReminderType.FERTILIZING && it.operateStatus != ReminderEntity.OperateStatus.DONE
                        && it.calculateOperateDaysFromToday() == 0
            }.size
        }

        LazyColumn(
            modifier = GlanceModifier.fillMaxSize()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                // One block (it was items(100), which drew the same block a hundred times).
                items(1) {
                    Column{
                        Text(text = "GrowIt")
                        Text(text = "今天有${todayWaterCount}株植物需要浇水")
                        Text(text = "今天有${todayFertilizingCount}株植物需要施肥")
                    }
                }
            }
        )
    }

    /**
     * Cancels this widget's scheduled work so no refreshes target a removed id.
     */
    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        TodayCareGlanceWorkWorker.cancel(context, glanceId)
    }
}
