/*
 * Exposes one EventLiveData of strings named for page changes, with no other state.
 */
package com.zaldanor.android.picturexx.splash.vm.main

import com.zaldanor.android.core.utils.data.EventLiveData
import com.zaldanor.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel() {
    val changePageLifeData: EventLiveData<String> = EventLiveData()
}
