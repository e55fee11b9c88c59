/*
 * Runs the splash view model's two calls in order against the backend server. initializeApp with a
 * guest login yields the access token, and getVipCard then fills AppViewModel's VIP info. The
 * await helper turns each LiveData result into a value by polling the main looper until a terminal
 * status arrives.
 */
package com.zaldanor.android.picturexx.splash.vm.main

import android.os.Looper
import androidx.lifecycle.LiveData
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LoginType
import com.zaldanor.component.generatedAPI.kotlinAPI.user.LoginInfo
import com.zaldanor.network.ApiServer
import com.zaldanor.network.model.Resource
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash's start: guest initialisation, then the VIP card, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.startForApp()
        }
    }

    private fun <T> await(live: LiveData<Resource<T>>): Resource<T> {
        // Holds the latest emission; loading states overwrite it until a terminal one arrives.
        var last: Resource<T>? = null
        // The observer is never removed, so it keeps updating last for as long as the live data
        // lives.
        live.observeForever { last = it }
        val deadline = System.currentTimeMillis() + 60_000
        // Stops on SUCCESS or ERROR, or after 60 seconds; idling the main looper lets LiveData
        // deliver values posted to it.
        while (last?.status != Status.SUCCESS && last?.status != Status.ERROR && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If nothing was emitted before the deadline, this throws instead of returning.
        return last!!
    }

    @Test
    fun guestInitialisationThenVipCard() {
        val vm = SplashViewModel()
        val init = await(vm.initializeApp(LoginInfo().apply { loginType = LoginType.GUEST }))
        assertEquals(Status.SUCCESS, init.status)
        val token = init.data!!.accessToken!!
        // initializeApp also stores the token on ApiServer, where later requests such as
        // getVipCard pick it up.
        assertEquals(token, ApiServer.accessToken)
        assertTrue(server.user(token)!!.deviceInfo!!.has("device_detail_info"))

        val card = await(vm.getVipCard())
        assertEquals(Status.SUCCESS, card.status)
        assertFalse(AppViewModel.getInstance().vipInfo.value!!.isVip())
    }

    @Test
    fun vipSetByTestCodeIsReported() {
        val vm = SplashViewModel()
        val token = await(vm.initializeApp(LoginInfo().apply { loginType = LoginType.GUEST })).data!!.accessToken!!
        // The flag is set on the server user before the card is read, so the card must reflect it.
        server.setVip(token, true)
        try {
            await(vm.getVipCard())
            assertTrue(AppViewModel.getInstance().vipInfo.value!!.isVip())
            // Once VIP has been seen, the history check reports it as well.
            assertTrue(AppViewModel.getInstance().isVipInHistory())
        } finally {
            // the app keeps one device, so later tests meet the same server user
            server.setVip(token, false)
        }
    }
}
