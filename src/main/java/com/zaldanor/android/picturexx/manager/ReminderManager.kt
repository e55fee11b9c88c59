/*
 * Keeps a shared cache of plant care reminders in a LiveData and syncs it with the repository.
 * fetchReminderList flattens each plant's reminders into ReminderEntity items, gives each an
 * operate status, appends any follow-up entity and posts the list. snooze and operatorCareReminder
 * first change the matching cached item in place, then call the repository on the IO dispatcher.
 * On success they refetch so the cache follows the server, and they report a Status to onDone on
 * the main thread.
 */
package com.zaldanor.android.picturexx.manager

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.zaldanor.android.picturexx.extensions.formatMonthAndDay
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.network.model.Status
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ReminderManager {

    val reminderListLiveData = MutableLiveData<List<ReminderEntity>>()

    private val reminderList: List<ReminderEntity>
        get() {
            // Falls back to an empty list before the first fetch, so lookups and removals then
            // find nothing instead of failing.
            return reminderListLiveData.value ?: emptyList()
        }

    suspend fun fetchReminderList(): RequestResult<List<ReminderEntity>> {
        val result = MyGardenRepository.requestFindUserPlantRemindersMessage()

        if (result.status == Status.SUCCESS) {
            val reminderEntityList = arrayListOf<ReminderEntity>()
            result.data?.plantReminders?.forEach {
                it.plantCareReminders.forEach { plantReminder ->
                    val reminderEntity = ReminderEntity(
                        it.plantUid,
                        it.plantId,
                        it.imageUrl ?: "",
                        it.nickname ?: "",
                        plantReminder.careReminderType,
                        plantReminder.reminderFrequency,
                        plantReminder.lastOperateDate,
                    ).apply {
                        lastPushDate = plantReminder.lastPushDate
                        nextPushDate = plantReminder.nextPushDate
                        snoozeDate = plantReminder.snoozeDate
                        createdAt = plantReminder.createdAt
                        // The snoozed flag comes only from whether the server sent a snooze date.
                        isSnooze = plantReminder.snoozeDate != null
                    }

                    //已完成
                    if (GrowItDateUtils.isSameDay(reminderEntity.lastOperateDate, Date())) {
                        reminderEntity.operateStatus = ReminderEntity.OperateStatus.DONE
                    } else if (reminderEntity.lastPushDate != null) {
                        // Status order: done today wins, then OVERDUE if a push came after the
                        // last operation. For example, a push on day 5 with the last operation on
                        // day 3 gives OVERDUE, and the reverse gives NORMAL. With no push at all
                        // the item is NORMAL.
                        if (reminderEntity.lastPushDate!!.after(reminderEntity.lastOperateDate)) {
                            reminderEntity.operateStatus = ReminderEntity.OperateStatus.OVERDUE
                        } else {
                            reminderEntity.operateStatus = ReminderEntity.OperateStatus.NORMAL
                        }
                    } else {
                        reminderEntity.operateStatus = ReminderEntity.OperateStatus.NORMAL
                    }

                    reminderEntityList.add(reminderEntity)
                    // When a follow-up entity is returned, it goes right after its source, so one
                    // server reminder can yield two list items.
                    reminderEntity.getNextReminderEntity()?.let { nextReminderEntity ->
                        reminderEntityList.add(nextReminderEntity)
                    }
                }
            }

            // postValue is used because this suspend function runs on the IO dispatcher when
            // called from the action methods below.
            reminderListLiveData.postValue(reminderEntityList)

            return RequestResult.success(reminderEntityList)
        } else {
            Log.e("dev", "fetchReminderList: ${result.message}")
            return RequestResult.error()
        }
    }

    fun snooze(
        plantId: Long,
        careReminderType: CareReminderType,
        snoozeDate: Date,
        onDone: (Status) -> Unit,
    ) {
        // Matches on id equal to plantId plus the care type. The cached object is changed without
        // posting a new list, so observers see the change only on their next read or after the
        // refetch.
        reminderList.firstOrNull { it.id == plantId && it.careReminderType == careReminderType }
            ?.run {
                this.snoozeDate = snoozeDate
            }

        // Each call starts a fresh scope that is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val result = MyGardenRepository.requestSnoozeCareReminderMessage(
                plantId,
                careReminderType,
                snoozeDate,
            )

            if (result.status != Status.SUCCESS) {
                launch(Dispatchers.Main) {
                    onDone(result.status)
                }
            } else {
                // On success, onDone gets the status of the refetch, not of the snooze request
                // itself.
                fetchReminderList().status.let { launch(Dispatchers.Main) { onDone(it) } }
            }
        }
    }

    fun operatorCareReminder(
        plantId: Long,
        careReminderType: CareReminderType,
        lastOperateDate: Date,
        onDone: (Status) -> Unit,
    ) {
        reminderList.firstOrNull { it.id == plantId && it.careReminderType == careReminderType }
            ?.let {
                it.lastOperateDate = lastOperateDate
                // Marks the item done and updates its display date at once, before the server
                // replies.
                it.operateStatus = ReminderEntity.OperateStatus.DONE
                it.lastOperateDateDisplay = lastOperateDate.formatMonthAndDay()
            }

        CoroutineScope(Dispatchers.IO).launch {
            val result = MyGardenRepository.requestOperatorCareReminderMessage(
                mutableListOf(plantId),
                careReminderType,
                lastOperateDate,
            )

            if (result.status != Status.SUCCESS) {
                launch(Dispatchers.Main) {
                    onDone(result.status)
                }
            } else {
                fetchReminderList().status.let { launch(Dispatchers.Main) { onDone(it) } }
            }
        }
    }

    fun removeReminder(id: Long) {
        // Copies the list so the LiveData gets a new instance. Setting value directly requires the
        // caller to be on the main thread.
        val list = reminderList.toMutableList()
        list.removeIf { it.id == id }

        reminderListLiveData.value = list
    }

    fun rollbackOperatorCareReminder(
        plantId: Long,
        careReminderType: CareReminderType,
        onDone: (Status) -> Unit,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Nothing is changed locally here. The cache picks up the rollback only through the
            // refetch on success.
            val result = MyGardenRepository.requestRollbackOperatorCareReminderMessage(
                plantId,
                careReminderType,
            )

            if (result.status != Status.SUCCESS) {
                launch(Dispatchers.Main) {
                    onDone(result.status)
                }
            } else {
                fetchReminderList().status.let { launch(Dispatchers.Main) { onDone(it) } }
            }
        }
    }
}
