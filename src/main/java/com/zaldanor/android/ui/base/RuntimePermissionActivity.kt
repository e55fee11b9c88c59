package com.zaldanor.android.ui.base

import com.zaldanor.utils.permission.PermissionUtils

/**
 * An activity that hands the results of permission requests to PermissionUtils, which runs the
 * action that waited for them.
 */
open class RuntimePermissionActivity : BaseActivity() {
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults)
    }
}
