/*
 * Keeps the user's current location in a LiveData and supplies it to other code as API location
 * types. On first access the value comes from the copy saved in GrowItSp or, if there is none,
 * from the first bundled city row that matches the user's country code. requestLocation gets a
 * fresh fix through LocationNinja and looks up a locality for it. It logs an analytics event, then
 * saves and posts the result when it is new. The getters read the LiveData's current value;
 * because postValue only delivers on a later main-thread pass, a just-posted result may not be
 * visible to them yet.
 */
package com.zaldanor.android.picturexx.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.locationninja.LocationNinja
import com.zaldanor.android.locationninja.LocationNinjaUtil
import com.zaldanor.android.picturexx.extensions.toCareGuideLocation
import com.zaldanor.android.picturexx.extensions.toUserPlantLocation
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.base.viewmodel.AppViewModel
import com.evberia.generatedAPI.kotlinAPI.careguide.Location as CareGuideLocation
import com.evberia.generatedAPI.kotlinAPI.userplant.Location as UserPlantLocation
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object LocationManager {

    data class LocationResult(
        val latitude: Double,
        val longitude: Double,
        val locality: String?,
    )

    /**
     * Every write here uses postValue, so writers can run on IO threads while observers receive
     * values on the main thread.
     */
    val onLocationChangedLiveData = MutableLiveData<LocationResult>()

    /**
     * Runs once, when LocationManager is first accessed, so the LiveData is seeded before any
     * caller can read it.
     */
    init {
        /**
         * This is the value written by saveLocationResult in requestLocation, so it survives
         * process restarts.
         */
        val localLocationResult = GrowItSp.locationResult
        if (localLocationResult != null) {
            onLocationChangedLiveData.postValue(localLocationResult)
        } else {
            // No saved location yet: fall back to a city of the user's country
            CoroutineScope(Dispatchers.IO).launch {
                val countryCode = AppViewModel.getInstance().countryCode
                getSimilarCity(countryCode, AppContext.peekContext())?.let { location ->
                    onLocationChangedLiveData.postValue(
                        LocationResult(
                            latitude = location.latitude,
                            longitude = location.longitude,
                            locality = null,
                        )
                    )
                }
            }
        }
    }

    /**
     * Reads the whole asset and returns the first line whose fourth field equals countryCode,
     * taking field 2 as latitude and field 1 as longitude; returns null when no line matches.
     */
    private fun getSimilarCity(countryCode: String, context: Context): Location? {
        context.assets.open("cities.csv").reader().readLines().forEach { line ->
            val parts = line.split(",")
            if (parts[3] == countryCode) {
                // The provider string only labels this Location as coming from the asset.
                val location = Location("cities.csv")
                location.latitude = parts[2].toDouble()
                location.longitude = parts[1].toDouble()
                return location
            }
        }
        return null
    }

    /**
     * Only coarse location is checked, so a coarse-only grant counts as permission.
     */
    fun hasPermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    val careGuideLocation: CareGuideLocation get() {
        // If no value has been posted yet, a default-constructed CareGuideLocation is returned
        // instead of null.
        return onLocationChangedLiveData.value?.toCareGuideLocation() ?: CareGuideLocation()
    }

    val userPlantLocation: UserPlantLocation get() {
        return onLocationChangedLiveData.value?.toUserPlantLocation() ?: UserPlantLocation()
    }

    /**
     * Returns at once; the work runs in a new IO scope that is not tied to the activity's
     * lifecycle.
     */
    fun requestLocation(activity: Activity) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val locationNinja = LocationNinja(activity)
                // Without permission the coroutine ends silently: no event is logged and nothing
                // is posted.
                if (!hasPermission(activity)) {
                    return@launch
                }

                // The update is requested on the main dispatcher and awaited from IO; a null
                // location throws, so the catch block logs the error event.
                val androidLocation = async(Dispatchers.Main) {
                    locationNinja.requestLocationUpdate(this@launch).location
                }.await() ?: throw Throwable("location is null")

                // At most one address is requested in the default locale; a null or empty list
                // leaves the address, and so the locality, null.
                val address = LocationNinjaUtil.getAddressListFromLocation(
                    activity,
                    androidLocation.latitude,
                    androidLocation.longitude,
                    Locale.getDefault(),
                    1
                )?.firstOrNull()

                val result = LocationResult(
                    latitude = androidLocation.latitude,
                    longitude = androidLocation.longitude,
                    locality = address?.locality,
                )

                // The success event is posted before the save check, so it is logged even when the
                // stored result stays unchanged.
                LogEventRequest(
                    eventName = "localtion_requst_click",
                    eventData = logEventBundleOf("status" to "success"),
                ).post()

                // The first fix, or a change of locality, is saved and posted; a new fix in the same
                // locality leaves the stored coordinates unchanged.
                if (GrowItSp.locationResult == null ||
                    onLocationChangedLiveData.value?.locality != result.locality) {
                    GrowItSp.saveLocationResult(result)
                    onLocationChangedLiveData.postValue(result)
                }
            } catch (t: Throwable) {
                // Catching Throwable covers the null-location throw as well as any failure during
                // the fix or the address lookup.
                Log.e("LocationManager", "requestLocation: ${t.message}")
                LogEventRequest(
                    eventName = "localtion_requst_click",
                    eventData = logEventBundleOf("status" to "error"),
                ).post()
            }

        }
    }
}
