/*
 * Races up to three location sources and returns whichever answers first. requestLocationUpdate
 * starts the native Android request only when a best provider exists, always starts the Google
 * request, then arms the timeout agent. It selects on the three agents' channels. Each callback
 * launches a coroutine in the caller's scope that stamps the elapsed time and sends into its
 * agent's channel. Listeners are removed once the select finishes, and again on the lifecycle's
 * ON_DESTROY event. getLastKnownLocation only reads a cached fix from one agent and starts no
 * request.
 */
package com.zaldanor.android.locationninja

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zaldanor.android.locationninja.agents.AndroidLocationAgent
import com.zaldanor.android.locationninja.agents.GoogleLocationAgent
import com.zaldanor.android.locationninja.agents.TimeoutLocationAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/**
 * 使用[getLastKnownLocation]可以直接获取某一个[LocationSource]的最后已知位置
 * 使用[requestLocationUpdate]可以让[LocationNinja]自动选择位置源，执行定位
 */
class LocationNinja(
    context: Context,
    private val param: LocationNinjaParam = LocationNinjaParam()
) : LifecycleObserver {
    companion object {
        const val TAG = "LocationNinja"
    }

    /**
     * The safe cast gives null when the system service is not a LocationManager, and that possibly
     * null value is what getBestProvider receives.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    private val androidLocationAgent = AndroidLocationAgent(context, param)
    private val googleLocationAgent = GoogleLocationAgent(context, param)

    private val timeoutLocationAgent = TimeoutLocationAgent(param.timeoutLocationThreshold)

    /**
     * 通过location provider查询最后已知位置
     */
    fun getLastKnownLocation(locationSource: LocationSource, provider: String? = null): Location? {
        // The provider argument is used only by the native agent; any other source falls to the
        // else branch and yields null.
        return when (locationSource) {
            LocationSource.ANDROID_NATIVE -> androidLocationAgent.getLastKnownLocation(provider)
            LocationSource.GOOGLE_GMS_SERVICE -> googleLocationAgent.getLastKnownLocation()
            else -> null
        }
    }

    /**
     * 请求位置，以下情况会返回空，对于区域位置的最后返回过的有效位置，请使用[getLastKnownLocation]
     * 1：Android原生api以及Google GMS返回的Location都是空
     * 2：超出[LocationNinjaParam.timeoutLocationThreshold]时限
     */
    suspend fun requestLocationUpdate(coroutineScope: CoroutineScope): LocationResult {
        //先检查是否可以使用Android原生api
        val provider = LocationNinjaUtil.getBestProvider(locationManager)
        // A null or empty provider skips the native request entirely, so only the Google and
        // timeout channels can deliver.
        if (!provider.isNullOrEmpty()) {
            val resultFromAndroid = LocationResult()
            // The start time is taken before the request, so locationObtainTime spans request to
            // callback; for example, a start of 1000 and a callback at 1350 give 350 ms.
            val androidStartTime = System.currentTimeMillis()

            androidLocationAgent.requestSingleLocationUpdate(
                provider,
                object : LocationUpdateCallback {
                    override fun onLocationUpdate(location: Location?, locationSource: LocationSource) {
                        // send is a suspend call, so the callback launches a coroutine in the
                        // caller's scope to make it. ensureActive stops the send if that scope is
                        // already cancelled.
                        coroutineScope.launch(Dispatchers.Default) {
                            ensureActive()
                            resultFromAndroid.location = location
                            resultFromAndroid.locationSource = locationSource
                            resultFromAndroid.locationObtainTime = System.currentTimeMillis() - androidStartTime
                            androidLocationAgent.channel.send(resultFromAndroid)
                        }
                    }
                },
                minTimeMs = param.minTimeMs,
                minDistanceM = param.minDistanceM
            )

        }

        //暂时不管google api是否可用
        val resultFromGoogle = LocationResult()
        val googleStartTime = System.currentTimeMillis()

        googleLocationAgent.requestSingleLocationUpdate(object : LocationUpdateCallback {
            override fun onLocationUpdate(location: Location?, locationSource: LocationSource) {
                coroutineScope.launch(Dispatchers.Default) {
                    ensureActive()
                    resultFromGoogle.location = location
                    resultFromGoogle.locationSource = locationSource
                    resultFromGoogle.locationObtainTime = System.currentTimeMillis() - googleStartTime
                    googleLocationAgent.channel.send(resultFromGoogle)
                }
            }
        })

        //超时计时
        timeoutLocationAgent.requestDefaultEmptyLocation(coroutineScope)

        //取三路agent中最先返回的结果
        val result = try {
            // select is biased: if several channels are ready at the same moment, the earliest
            // clause wins, so the Android result beats Google, and Google beats the timeout.
            select<LocationResult> {
                androidLocationAgent.channel.onReceive {
                    it
                }
                googleLocationAgent.channel.onReceive {
                    it
                }
                timeoutLocationAgent.channel.onReceive {
                    it
                }
            }
        } finally {
            // Listeners are removed once a result is chosen or the wait is cancelled, so a late
            // callback from a losing source does not keep its provider running.
            Log.e(TAG, "remove all location update listeners")
            androidLocationAgent.removeLocationUpdates()
            googleLocationAgent.removeLocationUpdates()
            timeoutLocationAgent.removeLocationUpdates()
        }
        // This is whichever result won the race; its location field may still be null.
        return result
    }

    /**
     * This runs only if the instance is registered as an observer of a Lifecycle. It clears the
     * same three agents so that pending requests do not outlive the owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onContextDestroy() {
        androidLocationAgent.removeLocationUpdates()
        googleLocationAgent.removeLocationUpdates()
        timeoutLocationAgent.removeLocationUpdates()
    }

}
