/*
 * Gives intent wrappers a common action string for callers to inspect.
 */
package com.zaldanor.android.picturexx.splash.protocol

interface IntentProtocol {
    val action: String
}
