/*
 * Sends garden requests (plants, care reminders, plant settings) to the server and hands each
 * response back to the caller as a Resource. Every method builds one generated message from its
 * arguments, passes it to appServer.sendMessageBlocking and returns that result unchanged, so
 * callers get the outcome as a return value rather than through a callback. The methods keep no
 * state of their own. Those that need locale details read the language and country codes from
 * AppViewModel.getInstance() each time they run.
 */
package com.zaldanor.android.picturexx.repository

import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.network.model.Resource
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.DeletePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.FindUserPlantRemindersMessage
import com.evberia.generatedAPI.kotlinAPI.garden.GetPlantDetailMessage
import com.evberia.generatedAPI.kotlinAPI.garden.HarvestPlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.ListPlantsMessage
import com.evberia.generatedAPI.kotlinAPI.garden.OperatorCareReminderMessage
import com.evberia.generatedAPI.kotlinAPI.garden.RollbackOperatorCareReminderMessage
import com.evberia.generatedAPI.kotlinAPI.garden.SnoozeCareReminderMessage
import com.evberia.generatedAPI.kotlinAPI.garden.UpdatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.UpdatePlantSettingsMessage
import java.util.Date

/**
 * A singleton object, so all callers share one instance and the appServer it inherits from
 * BaseRepository.
 */
object MyGardenRepository : BaseRepository() {


    /**
     * The caller builds the whole CreatePlantMessage, and it is sent exactly as given.
     */
    fun requestCreatePlantMessage(createPlantMessage: CreatePlantMessage): Resource<CreatePlantMessage> {
        return appServer.sendMessageBlocking(createPlantMessage)
    }

    /**
     * plantType may be null and is passed through as is. The locale codes are read at call time,
     * so a language change affects the next request.
     */
    fun requestGetPlantDetailMessage(plantId: Long, plantType: PlantType?): Resource<GetPlantDetailMessage> {
        return appServer.sendMessageBlocking(
            GetPlantDetailMessage(
                plantId,
                plantType,
                AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode
            )
        )
    }

    fun requestHarvestPlantMessage(plantId: Long): Resource<HarvestPlantMessage> {
        return appServer.sendMessageBlocking(
            HarvestPlantMessage(plantId)
        )
    }

    fun requestListPlantsMessage(
        plantType: PlantType?,
        lastPlantId: Long?,
        location: Location?,
        day: String?
    ): Resource<ListPlantsMessage> {
        // Arguments go into the message in a different order from the parameter list: language
        // code, plant type, country code, then lastPlantId, location and day. Any null stays null.
        return appServer.sendMessageBlocking(
            ListPlantsMessage(
                AppViewModel.getInstance().languageCode,
                plantType,
                AppViewModel.getInstance().countryCode,
                lastPlantId,
                location,
                day
            )
        )
    }

    /**
     * Takes no arguments, so only the current locale codes are sent.
     */
    fun requestFindUserPlantRemindersMessage(): Resource<FindUserPlantRemindersMessage> {
        return appServer.sendMessageBlocking(
            FindUserPlantRemindersMessage(
                AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode
            )
        )
    }

    fun requestDeletePlantMessage(plantId: Long, plantType: PlantType): Resource<DeletePlantMessage> {
        return appServer.sendMessageBlocking(
            DeletePlantMessage(plantId, plantType)
        )
    }

    fun requestSnoozeCareReminderMessage(
        plantId: Long,
        careReminderType: CareReminderType,
        snoozeDate: Date
    ): Resource<SnoozeCareReminderMessage> {
        // snoozeDate is passed as the Date object supplied, with no conversion.
        return appServer.sendMessageBlocking(
            SnoozeCareReminderMessage(plantId, careReminderType, snoozeDate)
        )
    }

    /**
     * Takes a list of plant ids, so one request covers several plants. The rollback below takes a
     * single plantId.
     */
    fun requestOperatorCareReminderMessage(
        plantIds: List<Long>,
        careReminderType: CareReminderType,
        lastOperateDate: Date
    ): Resource<OperatorCareReminderMessage> {
        return appServer.sendMessageBlocking(
            OperatorCareReminderMessage(plantIds, careReminderType, lastOperateDate)
        )
    }

    fun requestRollbackOperatorCareReminderMessage(
        plantId: Long,
        careReminderType: CareReminderType
    ): Resource<RollbackOperatorCareReminderMessage> {
        return appServer.sendMessageBlocking(
            RollbackOperatorCareReminderMessage(plantId, careReminderType)
        )
    }

    fun requestUpdatePlantSettingsMessage(
        plantId: Long,
        plantSettings: List<PlantSetting>
    ): Resource<UpdatePlantSettingsMessage> {
        // The given settings list is sent whole, and an empty list is forwarded as empty.
        return appServer.sendMessageBlocking(
            UpdatePlantSettingsMessage(plantId, plantSettings)
        )
    }

    fun requestUpdatePlantMessage(
        plantId: Long,
        imageUlr: String
    ): Resource<UpdatePlantMessage> {
        // Only the plant id and imageUlr go into the message.
        return appServer.sendMessageBlocking(
            UpdatePlantMessage(plantId, imageUlr)
        )
    }
}
