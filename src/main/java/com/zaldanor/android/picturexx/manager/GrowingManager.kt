/*
 * Keeps an observable, in-memory list of planted plants in one shared LiveData and updates it as
 * plants are added, removed, fetched or edited. Adds go through PlanningManager and, on success,
 * put the new entity first and refresh reminders in the background. Removal updates the list, then
 * tells ReminderManager and PlanningManager. fetchGrowList pages through the repository
 * synchronously and replaces the whole list. replaceItem rebuilds one entry with new settings.
 * Paths that assign value need the main thread, while postValue may be called from any thread.
 */
package com.zaldanor.android.picturexx.manager

import androidx.lifecycle.MutableLiveData
import com.zaldanor.android.picturexx.entity.GrowingEntity
import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.android.picturexx.extensions.getHarvestDays
import com.zaldanor.android.picturexx.extensions.toGrowingEntity
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.network.model.Resource
import com.zaldanor.network.model.Status
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.Plant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date

/**
 * 正在生长manager
 */
object GrowingManager {

    val growingListLiveData = MutableLiveData<List<GrowingEntity>>(emptyList())

    /**
     * 新增种植
     */
    fun addGrowing(
        createPlantMessage: CreatePlantMessage,
        onCreateDone: (Resource<CreatePlantMessage>) -> Unit = {}
    ) {
        // The list changes only on SUCCESS with a non-null plant, but onCreateDone receives every
        // result, failures included.
        PlanningManager.addPlanning(createPlantMessage) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.plant != null) {
                        val growingEntity = it.data!!.plant!!.toGrowingEntity()
                        // The list is copied into a new object so observers see a new value;
                        // inserting at index 0 puts the newest first, e.g. [A, B] becomes [N, A,
                        // B].
                        val list = (growingListLiveData.value ?: emptyList()).toMutableList()
                        list.add(0, growingEntity)
                        growingListLiveData.value = list
                    }
                    // 刷新提醒
                    CoroutineScope(Dispatchers.IO).launch {
                        // This launch is not awaited, so onCreateDone can run before the reminder
                        // list is refreshed.
                        ReminderManager.fetchReminderList()
                    }
                }
                else -> {}
            }
            onCreateDone(it)
        }
    }

    /**
     *移除种植
     */
    fun removeGrowing(plantId: Long) {
        val list = (growingListLiveData.value ?: emptyList()).toMutableList()
        list.removeIf { it.id == plantId }
        // Set at once (this runs on the main thread, as removePlanning below needs), so an add
        // right after this call reads the new list.
        growingListLiveData.value = list
        ReminderManager.removeReminder(plantId)
        PlanningManager.removePlanning(plantId, PlantType.PLANTED)
    }

    /**
     * 拉取种植列表
     */
    fun fetchGrowList(fetchAll: Boolean, location: Location): List<GrowingEntity> {
        var flag = true
        // A null pageId asks for the first page; later requests pass the last plantId of the
        // previous page as the cursor.
        var pageId: Long? = null
        val tempList = ArrayList<Plant>()
        while (flag) {
            val bean = MyGardenRepository.requestListPlantsMessage(
                PlantType.PLANTED,
                pageId,
                location,
                GrowItDateUtils.getDay(Date())
            )
            if (bean.status == Status.SUCCESS) {
                // When fetchAll is false only the first page is taken.
                if (!fetchAll) { flag = false; bean.data?.plants?.let { tempList.addAll(it) } }
                if (fetchAll) {
                    // 是否能拉取更多
                    pageId = bean.data?.plants?.lastOrNull()?.plantId
                    // Elvis binds tighter than >=, so null data counts as 0. A page of 20 plants
                    // asks again from the 20th plant's id, while a page of 7 ends the loop.
                    flag = bean.data?.plants?.size ?: 0 >= 20
                    bean.data?.plants?.let {
                        tempList.addAll(it)
                    }
                }
            } else {
                // A failed page keeps the posted list as it was.
                return growingListLiveData.value ?: emptyList()
            }
        }
        // Entities are built only after every page succeeded, so a partial fetch is never posted.
        val list = tempList.map {
            it.toGrowingEntity()
        }
        // The fetched list replaces the whole LiveData value, so items added locally before this
        // call are dropped.
        growingListLiveData.postValue(list)
        return list
    }

    fun getGrowingEntityById(id: Long): GrowingEntity? {
        // Returns null when the value is null or no entry has this id.
        return growingListLiveData.value?.firstOrNull {
            it.id == id
        }
    }

    /**
     * 替换数据源中一个item
     */
    fun replaceItem(plantId: Long, plantSettingInfo: PlantSettingInfo) {
        val growingEntity = getGrowingEntityById(plantId) ?: return
        val index = growingListLiveData.value?.indexOf(growingEntity)
        if (index == null || index < 0) return
        // This changes the existing plant object in place, so the old list entry shares the new
        // settings.
        growingEntity.plant.plantSettings = plantSettingInfo.toSettings()
        val newItem = GrowingEntity(
            uid = growingEntity.uid,
            harvestDays = growingEntity.cmsTags?.let {
                it.getHarvestDays(
                    plantSettingInfo.plantingDate
                )
            } ?: 0,
            id = growingEntity.id,
            plant = growingEntity.plant,
            cmsTags = growingEntity.cmsTags,
            plantSettingInfo = plantSettingInfo
        )
        val list = arrayListOf<GrowingEntity>()
        list.addAll(growingListLiveData.value!!)
        // Every entry with a matching id is swapped for newItem; the others keep their position.
        list.replaceAll {
            if (it.id == plantId) {
                newItem
            } else {
                it
            }
        }
        // postValue applies later, so a read right after this call can still return the old entry.
        growingListLiveData.postValue(list)
    }
}
