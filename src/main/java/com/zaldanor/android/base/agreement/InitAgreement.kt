/*
 * Init task that stores the agreement version once, by fetching it through a
 * GetLocalAgreementVersionRequest when AgreementManager has none yet.
 */
package com.zaldanor.android.base.agreement

import android.util.Log
import com.zaldanor.android.core.init.InitTask
import com.zaldanor.android.core.route.agreement.GetLocalAgreementVersionRequest

class InitAgreement : InitTask {
    override val grade: Int
        get() = 1
    override val preconditions: List<InitTask>?
        get() = null

    override fun run() {
        val localVersion = AgreementManager.getLocalAgreementVersion()
        Log.d("InitAgreement", "localVersion: $localVersion")
        // Only a null version triggers the fetch, so a version that is already stored is never
        // overwritten here.
        if (localVersion == null) {
            val newLocalVersion = GetLocalAgreementVersionRequest().toResult()
            AgreementManager.setLocalAgreementVersion(newLocalVersion)
            Log.d("InitAgreement", "newLocalVersion: ${AgreementManager.getLocalAgreementVersion()}")
        }
    }
}
