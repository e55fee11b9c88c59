package com.zaldanor.android.picturexx.repository

import androidx.lifecycle.LiveData
import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.base.server.CacheThenNetworkRequest
import com.zaldanor.base.server.SpCacheThenNetworkRequest
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.network.model.Resource
import com.evberia.generatedAPI.kotlinAPI.careguide.FindTipsMessage
import com.evberia.generatedAPI.kotlinAPI.careguide.FindWeatherMessage
import com.evberia.generatedAPI.kotlinAPI.careguide.GetPlantsInSeasonMessage
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInSeasonFilter
import com.evberia.generatedAPI.kotlinAPI.userplant.UpdateUserLocationMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.evberia.generatedAPI.kotlinAPI.userplant.Location as UserPlantLocation

/**
 * The Home tab's data: the month's care checklist, today's weather, what to grow this month, and
 * the user's location. The blocking calls must run off the main thread.
 */
object HomeRepository : BaseRepository() {

    // The day as the server takes it, e.g. 2024-03-07.
    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** The care tips of a month; may emit the cached tips before the network ones. */
    fun requestFindTipsMessage(location: Location, month: Month): LiveData<CacheThenNetworkRequest.ResultData<FindTipsMessage>> {
        return SpCacheThenNetworkRequest(
            FindTipsMessage(
                AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode,
                location,
                today(),
                month
            )
        ).doRequest()
    }

    /** Today's weather at the location. */
    fun requestFindWeatherMessage(location: Location?): Resource<FindWeatherMessage> {
        return appServer.sendMessageBlocking(FindWeatherMessage(today(), location))
    }

    /** One page (0-based) of the plants to grow in a month. */
    fun requestGetPlantsInSeasonMessage(
        location: Location?,
        page: Int,
        pageSize: Int?,
        month: Month?,
        filter: PlantInSeasonFilter?
    ): Resource<GetPlantsInSeasonMessage> {
        return appServer.sendMessageBlocking(
            GetPlantsInSeasonMessage(
                AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode,
                location,
                page,
                pageSize,
                month,
                filter
            )
        )
    }

    fun requestUpdateUserLocationMessage(location: UserPlantLocation): Resource<UpdateUserLocationMessage> {
        return appServer.sendMessageBlocking(UpdateUserLocationMessage(location))
    }
}
