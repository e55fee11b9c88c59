/*
 * Gets locations from the Google Play services fused provider and reports them tagged
 * GOOGLE_GMS_SERVICE. requestSingleLocationUpdate stores a callback that forwards the first result
 * and then unregisters itself. removeLocationUpdates cancels that stored callback, which ends a
 * request whose result has not arrived yet.
 */
package com.zaldanor.android.locationninja.agents

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.zaldanor.android.locationninja.LocationNinjaParam
import com.zaldanor.android.locationninja.LocationSource
import com.zaldanor.android.locationninja.LocationUpdateCallback
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class GoogleLocationAgent : LocationAgentImpl {

    private val client: FusedLocationProviderClient
    private var locationCallback: LocationCallback? = null


    /**
     * Non-null here; only minTimeMs is read from it.
     */
    private val locationNinjaParam: LocationNinjaParam

    constructor(context: Context, locationNinjaParam: LocationNinjaParam) : super() {
        client = LocationServices.getFusedLocationProviderClient(context)
        this.locationNinjaParam = locationNinjaParam
    }

    /**
     *
     * @return Location?
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Location? {
        // Reads the task result straight away; returns null while the task is unfinished
        // instead of waiting.
        val task = client.lastLocation
        return if (task.isSuccessful) task.result else null
    }


    /**
     *
     * @param locationUpdateCallback LocationUpdateCallback
     */
    @SuppressLint("MissingPermission")
    fun requestSingleLocationUpdate(locationUpdateCallback: LocationUpdateCallback) {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationUpdateCallback.onLocationUpdate(locationResult.lastLocation!!, LocationSource.GOOGLE_GMS_SERVICE)
                // Unregistering inside the callback limits the request to one delivered result.
                client.removeLocationUpdates(this)
            }
        }

        // minTimeMs becomes the request interval in milliseconds (100 by default), and results
        // arrive on the main thread.
        client.requestLocationUpdates(LocationRequest.Builder(locationNinjaParam.minTimeMs).build(), locationCallback!!, Looper.getMainLooper())
    }


    override fun removeLocationUpdates() {
        // Does nothing until a request has stored a callback.
        locationCallback?.let {
            client.removeLocationUpdates(it)
        }
    }


}
