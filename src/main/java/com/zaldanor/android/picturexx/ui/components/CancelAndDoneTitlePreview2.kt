package com.zaldanor.android.picturexx.ui.components
