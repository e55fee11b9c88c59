/*
 * Gives each agent a rendezvous channel of LocationResult values.
 */
package com.zaldanor.android.locationninja.agents

import com.zaldanor.android.locationninja.LocationResult
import kotlinx.coroutines.channels.Channel

abstract class LocationAgentImpl : ILocationAgent {

    val channel = Channel<LocationResult>()

}
