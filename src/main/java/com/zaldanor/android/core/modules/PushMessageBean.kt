package com.zaldanor.android.core.modules

import java.io.Serializable

/**
 * A received push message, carried as the data of a FirebasePushMessageRequest.
 */
class PushMessageBean(val data: Map<String, String>) : Serializable
