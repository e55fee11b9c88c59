/*
 * Fetches weather for a location through HomeRepository, publishes each successful result on a
 * shared LiveData and returns it. It also maps a weather condition to a drawable and a string
 * resource for display. The lookup does not read the LiveData, so the two can be used
 * independently.
 */
package com.zaldanor.android.picturexx.manager

import androidx.lifecycle.MutableLiveData
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.repository.HomeRepository
import com.zaldanor.network.model.Status
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.careguide.Weather
import com.evberia.generatedAPI.kotlinAPI.enums.WeatherCondition

object WeatherManager {
    /**
     * Holds the last successful result; failed requests leave the previous value in place.
     */
    val weatherLiveData = MutableLiveData<Weather>()
    /**
     * NONE reuses the sunny icon and text, so a missing condition still gets something to display.
     */
    private val weatherUiData: List<WeatherEntity> = listOf(
        WeatherEntity(
            WeatherCondition.CLEAR, R.drawable.icon_sunny, R.string.growit_weatherreminder_sunny_text
        ),
        WeatherEntity(
            WeatherCondition.CLOUD, R.drawable.icon_partlycloudy, R.string.growit_weatherreminder_cloudy_text
        ),
        WeatherEntity(
            WeatherCondition.SNOW, R.drawable.icon_snow, R.string.growit_weatherreminder_snow_text
        ),
        WeatherEntity(
            WeatherCondition.RAIN, R.drawable.icon_heavyrain, R.string.growit_weatherreminder_rainwater_text
        ),
        WeatherEntity(
            WeatherCondition.COLD_RAIN, R.drawable.icon_cold_rain, R.string.growit_weatherreminder_freezing_text
        ),
        WeatherEntity(
            WeatherCondition.WIND, R.drawable.icon_wind, R.string.growit_weatherreminder_wind_text
        ),
        WeatherEntity(
            WeatherCondition.COLD, R.drawable.icon_cold, R.string.growit_weatherreminder_lowtemp_text
        ),
        WeatherEntity(
            WeatherCondition.HAIL, R.drawable.icon_hail, R.string.growit_weatherreminder_hail_text
        ),
        WeatherEntity(
            WeatherCondition.NONE, R.drawable.icon_sunny, R.string.growit_weatherreminder_sunny_text
        ),
    )

    /**
     * Pairs a condition with its drawable and string resource ids.
     */
    data class WeatherEntity(
        val weather: WeatherCondition,
        val icon: Int,
        val desc: Int
    )

    fun getUiData(weather: WeatherCondition?): WeatherEntity? {
        // A null condition is treated as NONE, so getUiData(null) returns the sunny entry. A
        // condition absent from the table yields null.
        return weatherUiData.firstOrNull { it.weather == (weather ?: WeatherCondition.NONE) }
    }

    suspend fun getWeather(location: Location): Weather? {
        // Suspends until the repository returns a result that carries a status and data.
        val result = HomeRepository.requestFindWeatherMessage(location)
        if (result.status == Status.SUCCESS) {
            // postValue delivers the value to observers later on the main thread, while the return
            // hands it to the caller at once.
            weatherLiveData.postValue(result.data!!.weather)
            return result.data!!.weather
        }
        // Any status other than SUCCESS gives null and posts nothing.
        return null
    }
}
