package com.zaldanor.utils.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions by request code: each code stands for a set of permissions.
 * A granted check runs its action at once; otherwise the permissions are requested and the action
 * runs when RuntimePermissionActivity reports them granted.
 */
object PermissionUtils {
    const val CODE_CAMERA = 65289

    private val permissions = mapOf(CODE_CAMERA to arrayOf(Manifest.permission.CAMERA))
    private val pending = HashMap<Int, () -> Unit>()

    fun hasPermissions(context: Context, requestCode: Int): Boolean =
        permissions[requestCode].orEmpty().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun checkPermission(activity: Activity, requestCode: Int, onGranted: () -> Unit) {
        if (hasPermissions(activity, requestCode)) {
            onGranted()
            return
        }
        pending[requestCode] = onGranted
        ActivityCompat.requestPermissions(activity, permissions[requestCode].orEmpty(), requestCode)
    }

    /** The result of a request made by [checkPermission]. */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        val action = pending.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) action()
    }
}
