package com.zaldanor.android.locationninja.agents

/**
 * Common contract for agents so a caller can stop updates without knowing the source.
 */
interface ILocationAgent {


    /**
     * remove location update
     */
    fun removeLocationUpdates()

}
