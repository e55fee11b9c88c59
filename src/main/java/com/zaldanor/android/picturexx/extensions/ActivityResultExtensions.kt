package com.zaldanor.android.picturexx.extensions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import java.util.concurrent.atomic.AtomicInteger

private val contractKeys = AtomicInteger()

/**
 * Starts [contract] with [params] at any time (not only before the activity starts, as
 * registerForActivityResult needs) and hands the result to [callback] once; the registration is
 * dropped after the result.
 */
fun <I, O> ComponentActivity.startContractForResult(
    contract: ActivityResultContract<I, O>,
    params: I,
    callback: (O) -> Unit,
) {
    lateinit var launcher: ActivityResultLauncher<I>
    launcher = activityResultRegistry.register("contract_for_result_${contractKeys.incrementAndGet()}", contract) {
        launcher.unregister()
        callback(it)
    }
    launcher.launch(params)
}
