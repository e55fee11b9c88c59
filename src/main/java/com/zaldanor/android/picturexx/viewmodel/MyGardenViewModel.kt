/*
 * Keeps the Compose-observable state for the garden screen by copying lists that the planning,
 * growing and reminder managers publish into snapshot lists. Observers registered in init fill
 * these lists, and each reminder emission is rebuilt into day sections that also refresh
 * todayCareList. On each location change a background coroutine sends the new user location,
 * refetches planning and growing lists, tries auto watering when the weather allows, then fetches
 * reminders and saves watering ids. The public actions hand their work to the managers.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.zaldanor.android.picturexx.entity.GrowingEntity
import com.zaldanor.android.picturexx.entity.PlanningEntity
import com.zaldanor.android.picturexx.entity.ReminderCardEntity
import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.zaldanor.android.picturexx.entity.ReminderPageEntity
import com.zaldanor.android.picturexx.entity.ReminderSectionEntity
import com.zaldanor.android.picturexx.extensions.toCareGuideLocation
import com.zaldanor.android.picturexx.manager.AutoWaterManager
import com.zaldanor.android.picturexx.manager.GrowingManager
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.manager.PlanningManager
import com.zaldanor.android.picturexx.manager.ReminderManager
import com.zaldanor.android.picturexx.manager.WeatherManager
import com.zaldanor.android.picturexx.repository.HomeRepository
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.network.model.Resource
import com.zaldanor.network.model.Status
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MyGardenViewModel : BaseViewModel() {
    val planningData = SnapshotStateList<PlanningEntity>()
    val growingData = SnapshotStateList<GrowingEntity>()
    /**
     * Holds the growing plants that are not at the harvest stage and have a positive harvestDays,
     * in ascending harvestDays order.
     */
    val upcomingGrowingData = SnapshotStateList<GrowingEntity>()
    /**
     * Replaced as a whole copy on every reminder emission, never merged.
     */
    private var reminderData: MutableList<ReminderEntity> = mutableListOf()
    /**
     * Holds the previous page built by combineReminderData, so that card expanded flags survive a
     * rebuild; while it is null the first build picks the default expansion.
     */
    private var reminderPageEntityCache: ReminderPageEntity? = null

    var reminderPageEntity by mutableStateOf(ReminderPageEntity(mutableListOf()))

    /**
     * Holds the day-0 reminders, with fertilizing entries placed before watering ones.
     */
    val todayCareList = SnapshotStateList<ReminderEntity>()

    init {
        // Runs on every location emission, and each run starts its own coroutine on the IO
        // dispatcher.
        LocationManager.onLocationChangedLiveData.observeUntilCleared { placemark ->
            viewModelScope.launch(Dispatchers.IO) {
                // 更新location
                HomeRepository.requestUpdateUserLocationMessage(LocationManager.userPlantLocation)
                // 刷新已种好和提醒
                val planningDeferred = async { PlanningManager.fetchPlantList(fetchAll = true, location = LocationManager.careGuideLocation) }
                // Both fetches are started with async before the weather lookup, so they run at
                // the same time as the weather request and auto watering.
                val growingDeferred = async { GrowingManager.fetchGrowList(fetchAll = true, location = LocationManager.careGuideLocation) }

                // 检查自动浇水
                val weather =
                    if (placemark.locality != null) WeatherManager.getWeather(placemark.toCareGuideLocation()) else null
                // The weather is null when the placemark has no locality, and auto watering is
                // then skipped.
                if (weather != null && AutoWaterManager.canAutoWater(weather)) {
                    AutoWaterManager.autoWater()
                }
                // The reminder fetch starts only after the auto-watering step has returned.
                val reminderResult = async { ReminderManager.fetchReminderList() }

                // 根据请求结果重新保留本地自动浇水信息缓存 (a failed reminder request keeps the saved ids)
                reminderResult.await().data?.let { AutoWaterManager.saveWateringIds(growingDeferred.await(), it) }
                // The planning result is awaited but its value is discarded.
                planningDeferred.await()
            }
        }
        PlanningManager.planningListLiveData.observeUntilCleared { planningData ->
            this.planningData.clear()
            this.planningData.addAll(planningData)
        }
        GrowingManager.growingListLiveData.observeUntilCleared {
            updateGrowingData(it)
        }
        ReminderManager.reminderListLiveData.observeUntilCleared { list ->
            reminderData = list.toMutableList()
            reminderPageEntity = combineReminderData(reminderData)
        }
    }
    /**
     * Example: non-harvest plants with harvestDays 5, 0 and 2 give upcomingGrowingData [2, 5], and
     * the plant with 0 is left out.
     */
    private fun updateGrowingData(growingData: List<GrowingEntity>) {
        this.growingData.clear()
        this.growingData.addAll(growingData)
        this.upcomingGrowingData.clear()
        this.upcomingGrowingData.addAll(growingData.filter {
            it.plantSettingInfo.growthStage != GrowthStage.HARVEST && it.harvestDays > 0
        }.sortedBy { it.harvestDays })
    }

    /**
     * The callback defaults to a no-op and is passed on unchanged to GrowingManager.
     */
    fun addGrowing(
        createPlantMessage: CreatePlantMessage,
        onCreateDone: (Resource<CreatePlantMessage>) -> Unit = {}
    ) {
        GrowingManager.addGrowing(createPlantMessage, onCreateDone)
    }

    fun deletePlanning(id: Long) {
        // Always passes the WISHLIST type, whatever kind the id belongs to.
        PlanningManager.removePlanning(id, PlantType.WISHLIST)
    }

    fun deleteGrowing(id: Long) {
        GrowingManager.removeGrowing(id)
    }

    /**
     * Builds one section per day offset that is zero or more, and drops reminders that are
     * overdue. Example: reminders due in 3, 1 and -1 days give sections [1, 3], and then an empty
     * day-0 section is added, giving [0, 1, 3]. An empty input gives an empty page with no
     * placeholder section.
     */
    private fun combineReminderData(reminderData: List<ReminderEntity>): ReminderPageEntity {
        val reminderPageEntity = arrayListOf<ReminderSectionEntity>()
        reminderData.filter {
            it.calculateOperateDaysFromToday() >= 0
        }.groupBy { it.calculateOperateDaysFromToday() }.forEach { mapEntry ->
            val entity = mapEntry.value.groupBy { it.careReminderType }
        // A card is null when that day has no reminders of its type, and reminder types other than
        // watering and fertilizing get no card.
        val daySection = ReminderSectionEntity(
                day = mapEntry.key,
                waterCardEntity = entity[CareReminderType.WATERING]?.let { list ->
                    ReminderCardEntity(
                        day = mapEntry.key,
                        careReminderType = CareReminderType.WATERING,
                        dataList = list
                    )
                },
                fertilizeCardEntity = entity[CareReminderType.FERTILIZING]?.let { list ->
                    ReminderCardEntity(
                        day = mapEntry.key,
                        careReminderType = CareReminderType.FERTILIZING,
                        dataList = list
                    )
                }
            )
        reminderPageEntity.add(
                daySection
            )
        }
        if (reminderPageEntity.size > 1) {
            reminderPageEntity.sortBy { it.day }
        }
        // The empty day-0 section is added only when other sections exist, so the top part always
        // has a today entry to show.
        if (reminderPageEntity.firstOrNull { it.day == 0 } == null) {
            // so there are items that add in main top part: "today care"
            if (reminderPageEntity.isNotEmpty()) {
                reminderPageEntity.add(
                    0,
                    ReminderSectionEntity(
                        day = 0,
                        waterCardEntity = null,
                        fertilizeCardEntity = null
                    )
                )
            }
        }
        // A card takes its expanded flag from the section with the same day in the previous page,
        // and a card with no match is collapsed. On the first build only day-0 cards are expanded.
        reminderPageEntityCache?.let {
            reminderPageEntity.forEach {
                val daySection = this.reminderPageEntityCache!!.reminderSections.firstOrNull { daySection -> daySection.day == it.day }
                it.waterCardEntity?.isExpended = daySection?.waterCardEntity?.isExpended ?: false
                it.fertilizeCardEntity?.isExpended = daySection?.fertilizeCardEntity?.isExpended ?: false
            }
        } ?: run {
            reminderPageEntity.forEach {
                if (it.day == 0) {
                    it.waterCardEntity?.isExpended = true
                    it.fertilizeCardEntity?.isExpended = true
                }
            }
        }
        // The cache is replaced before returning, so the next rebuild copies flags from this
        // result.
        reminderPageEntityCache = ReminderPageEntity(reminderPageEntity)
        updateTodayCare(reminderPageEntity)
        return reminderPageEntityCache!!
    }

    /**
     * If there is no day-0 section, the list is cleared and left empty.
     */
    private fun updateTodayCare(reminderPageEntityCache: List<ReminderSectionEntity>) {
        val todayCare = reminderPageEntityCache.firstOrNull { it.day == 0 }
        val showTodayCareList = arrayListOf<ReminderEntity>()
        todayCare?.fertilizeCardEntity?.dataList?.forEach {
            showTodayCareList.add(it)
        }
        todayCare?.waterCardEntity?.dataList?.forEach {
            showTodayCareList.add(it)
        }
        todayCareList.clear()
        todayCareList.addAll(showTodayCareList)
    }

    /**
     * Passes onDone through, so the caller gets the Status from ReminderManager.
     */
    fun snooze(
        plantId: Long,
        careReminderType: CareReminderType,
        snoozeDate: Date,
        onDone: (Status) -> Unit
    ) {
        ReminderManager.snooze(plantId, careReminderType, snoozeDate, onDone)
    }

    /**
     * Records the care action with the date it was done, and hands the Status result to onDone.
     */
    fun operatorCareReminder(
        plantId: Long,
        careReminderType: CareReminderType,
        lastOperateDate: Date,
        onDone: (Status) -> Unit
    ) {
        ReminderManager.operatorCareReminder(plantId, careReminderType, lastOperateDate, onDone)
    }

    /**
     * Takes no date and leaves it to ReminderManager to undo the recorded care action for this
     * plant and type.
     */
    fun rollbackOperatorCareReminder(
        plantId: Long,
        careReminderType: CareReminderType,
        onDone: (Status) -> Unit
    ) {
        ReminderManager.rollbackOperatorCareReminder(plantId, careReminderType, onDone)
    }
}
