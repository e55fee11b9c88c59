/*
 * Keeps the wishlist ("planning") plants in step between the garden service and the list stored in
 * GrowItSp, and publishes that list through planningListLiveData. Adding by uid first fetches a
 * name and image from the CMS, builds a wishlist create message and hands it to the message
 * overload. Add and remove make their network calls on an IO coroutine and run their callbacks on
 * the main thread. fetchPlantList runs on the caller's thread, pages through the service and
 * replaces the stored list only when every page has succeeded.
 */
package com.zaldanor.android.picturexx.manager

import androidx.lifecycle.MutableLiveData
import com.zaldanor.android.picturexx.entity.PlanningEntity
import com.zaldanor.android.picturexx.extensions.toPlanningEntity
import com.zaldanor.android.picturexx.repository.CmsRepository
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.network.model.Resource
import com.zaldanor.network.model.Status
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.ListPlantsMessage
import com.evberia.generatedAPI.kotlinAPI.garden.Plant
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PlanningManager {

    /**
     * Seeded once from storage when the object is first used. Background paths update it with
     * postValue, while removePlanning assigns value directly, which LiveData allows only on the
     * main thread.
     */
    val planningListLiveData: MutableLiveData<List<PlanningEntity>> = MutableLiveData(GrowItSp.planningList)


    /**
     * onDone gets ERROR if the CMS lookup fails or returns no cmsName; otherwise it gets the
     * create call's status. Either way it runs on the main thread. A missing main image becomes an
     * empty URL.
     */
    fun addPlanning(uid: String, onDone: (Status) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = CmsRepository.requestGetCmsNameMessageNoCache(uid)
            if (result.status == Status.SUCCESS) {
                result.data?.cmsName?.let {
                    val createPlantMsg = CreatePlantMessage(
                        uid,
                        it.name.preferredName,
                        it.mainImage?.imageUrl ?: "",
                        null,
                        PlantType.WISHLIST,
                        AppViewModel.getInstance().languageCode,
                        AppViewModel.getInstance().countryCode,
                        null,
                        null,
                    )
                    // The overload's callback is already posted to Main, so onDone needs no
                    // further thread switch here.
                    addPlanning(createPlantMsg) {
                        onDone(it.status)
                    }
                } ?: run {
                    launch(Dispatchers.Main) {
                        onDone(Status.ERROR)
                    }
                }
            } else {
                launch(Dispatchers.Main) {
                    onDone(Status.ERROR)
                }
            }
        }
    }

    /**
     * onCreateDone receives the raw result on the main thread whether the call succeeded or
     * failed.
     */
    fun addPlanning(createPlantMessage: CreatePlantMessage, onCreateDone: (Resource<CreatePlantMessage>) -> Unit = {}) {
        CoroutineScope(Dispatchers.IO).launch {
            val createPlantResult = MyGardenRepository.requestCreatePlantMessage(createPlantMessage)
            if (createPlantResult.status == Status.SUCCESS) {
                // A successful call with no plant, or one that does not map to an entity, changes
                // no local state.
                // Only a wishlist plant joins the planning list; a planted one belongs to growing.
                createPlantMessage.plant?.takeIf { createPlantMessage.plantType == PlantType.WISHLIST }?.toPlanningEntity()?.let { plantEntity ->
                    val existEntity = GrowItSp.planningList.find { it.uid == plantEntity.uid }
                    // Matching by uid keeps the same plant from being stored twice when it is
                    // added again.
                    if (existEntity == null) {
                        GrowItSp.addPlanning(plantEntity)
                        // postValue is needed because this runs on an IO thread.
                        planningListLiveData.postValue(GrowItSp.planningList)
                    }
                }
            } else {
                LogUtils.e("createPlant error:" + createPlantResult.message)
            }
            // Runs after the local list update, so a callback that reads
            // planningListLiveData.value may not see the new plant yet, since postValue applies
            // later.
            launch(Dispatchers.Main) {
                onCreateDone(createPlantResult)
            }
        }
    }

    /**
     * Must be called on the main thread. The plant leaves local storage before the server is
     * asked, and a failed delete does not put it back; only the status reported to the callback
     * shows the failure.
     */
    fun removePlanning(plantId: Long, plantType: PlantType, onCreateDone: (Status) -> Unit = {}) {
        GrowItSp.removePlanning(plantId)
        planningListLiveData.value = GrowItSp.planningList
        CoroutineScope(Dispatchers.IO).launch {
            val deletePlantResult = MyGardenRepository.requestDeletePlantMessage(plantId, plantType)
            if (deletePlantResult.status != Status.SUCCESS) {
                LogUtils.e("createPlant error:" + deletePlantResult.message)
            }
            launch(Dispatchers.Main) {
                onCreateDone(deletePlantResult.status)
            }
        }
    }


    /**
     * Returns the raw plants, not entities. On a failed page it returns whatever earlier pages
     * gathered.
     */
    fun fetchPlantList(fetchAll: Boolean, location: Location): MutableList<Plant> {
        val plantList = mutableListOf<Plant>()
        // Null asks for the first page; later it carries the id of the previous page's last plant
        // as a cursor.
        var lastPlantId: Long?
        lateinit var listPlantsResult: Resource<ListPlantsMessage>
        var shouldRequest: Boolean
        shouldRequest = true
        lastPlantId = null
        while (shouldRequest) {
            listPlantsResult = MyGardenRepository.requestListPlantsMessage(
                PlantType.WISHLIST,
                lastPlantId,
                location,
                GrowItDateUtils.getDay(Date())
            )
            if (listPlantsResult.status == Status.SUCCESS) {
                // When fetchAll is false only the first page is taken.
                if (!fetchAll) { shouldRequest = false; listPlantsResult.data?.plants?.let { plantList.addAll(it) } }
                if (fetchAll) {
                    // Page through the list; a page with fewer than 20 plants is the last one
                    lastPlantId = listPlantsResult.data?.plants?.lastOrNull()?.plantId
                    // Pages of 20, 20 and 7 plants take three requests and yield 47 plants. If the
                    // last full page is exactly 20, one more request returns fewer plants and ends
                    // the loop. A null plant list counts as 0 and stops paging.
                    shouldRequest = listPlantsResult.data?.plants?.size ?: 0 >= 20
                    listPlantsResult.data?.plants?.let {
                        plantList.addAll(it)
                    }
                }
            } else {
                // A failed page keeps the stored list as it was.
                return plantList
            }
        }
        val planningList = plantList.map { it.toPlanningEntity() }.toMutableList()
        // Replaces the stored list wholesale, once every page has arrived.
        GrowItSp.savePlanningList(planningList)
        // postValue is used here because the caller may not be on the main thread.
        planningListLiveData.postValue(planningList)
        return plantList
    }

}
