package com.zaldanor.base.activity

import com.zaldanor.android.ui.base.RuntimePermissionActivity

/**
 * The common host of the app's Compose pages: an activity that can ask for runtime permissions,
 * which the pages reach through their LocalContext.
 */
open class CommonActivity : RuntimePermissionActivity()
