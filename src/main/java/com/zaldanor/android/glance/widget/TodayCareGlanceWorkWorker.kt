/*
 * Keeps the today-care Glance widgets current through a WorkManager job scheduled per widget id.
 * enqueue sets a four-hour periodic request named and tagged by the glance id, and cancel drops it
 * by that tag. Each run refreshes all widgets only when the stored last-refresh day differs from
 * today.
 */
package com.zaldanor.android.glance.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import java.util.Date
import java.util.concurrent.TimeUnit

class TodayCareGlanceWorkWorker(private val context: Context, workerParameters: WorkerParameters): CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val spf = context.getSharedPreferences(TodayCareGlanceWorkWorker::class.java.simpleName, Context.MODE_PRIVATE)
        // Every enqueued request reads one timestamp, since the preferences file is named after
        // the class; a missing value reads as 0.
        val lastDoneTime = spf.getLong("lastDoneTime", 0)
        val nowTime = Date()

        // Refresh the widgets at most once per day
        if (!GrowItDateUtils.isSameDay(nowTime, Date(lastDoneTime))) {
            TodayCareGlanceWidget().updateAll(context)
            spf.edit().putLong("lastDoneTime", System.currentTimeMillis()).apply()
        }

        // Skipped runs also report success, so the periodic schedule keeps going.
        return Result.success()
    }

    companion object {
        fun enqueue(context: Context, glanceId: GlanceId) {
            // The 30-minute flex lets each run happen in the last half hour of its four-hour
            // period.
            val periodicWorkRequest = PeriodicWorkRequest.Builder(TodayCareGlanceWorkWorker::class.java, 4, TimeUnit.HOURS, 30, TimeUnit.MINUTES)
                .addTag(glanceId.toString())
                .build()
            // One request per glanceId, named by it: a later call keeps the one already enqueued;
            // cancel removes every request tagged with this glanceId.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(glanceId.toString(), ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest)
        }

        fun cancel(context: Context, glanceId: GlanceId) {
            WorkManager.getInstance(context).cancelAllWorkByTag(glanceId.toString())
        }
    }
}
