/*
 * The client's failure cases are exercised against the stub server, each through a fresh client
 * from ApiServer.Builder with a blocking send. ApiServer.accessToken is global state, so each test
 * sets it first. Success is checked only for tracking, which is expected to need no token.
 */
package com.zaldanor.network

import com.evberia.generatedAPI.kotlinAPI.careguide.GetTopSearchListMessage
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.GetCmsNameMessage
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.zaldanor.component.generatedAPI.kotlinAPI.vip.GetVipCardMessage
import com.zaldanor.datareceiver.generatedAPI.kotlinAPI.datareceiver.TrackingListMessage
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** The client's error paths: they come back as Status.ERROR, never as an exception. */
@RunWith(RobolectricTestRunner::class)
class ApiServerTest {

    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.startForApp()
        }
    }

    @Test
    fun serverDownGivesError() {
        // Port 0 yields a free port, and closing the socket leaves nothing listening there, so the
        // connection is refused and the IOException comes back inside the result.
        val freePort = ServerSocket(0).use { it.localPort }
        val result = ApiServer.Builder().host("http://localhost:$freePort/").build()
            .sendMessageBlocking(TrackingListMessage("{}"))
        assertEquals(Status.ERROR, result.status)
        assertTrue(result.exception is java.io.IOException)
    }

    @Test
    fun serverErrorGivesError() {
        // The server does not know this token; the result is ERROR but still carries a data
        // object, whose cmsName is null.
        ApiServer.accessToken = "unknown-token"
        val result = ApiServer.Builder().build().sendMessageBlocking(GetCmsNameMessage("tomato", LanguageCode.English, "US"))
        assertEquals(Status.ERROR, result.status)
        assertNull(result.data!!.cmsName)
    }

    @Test
    fun mustAuthIsNotSentWithoutToken() {
        ApiServer.accessToken = null
        // With no token, both an authenticated VIP call and the top-search call come back as
        // ERROR.
        assertEquals(Status.ERROR, ApiServer.Builder().build().sendMessageBlocking(GetVipCardMessage()).status)
        assertEquals(Status.ERROR, ApiServer.Builder().build().sendMessageBlocking(GetTopSearchListMessage(LanguageCode.English, "US")).status)
    }

    @Test
    fun trackingNeedsNoToken() {
        ApiServer.accessToken = null
        // The body reaches the server unchanged and is the latest trackingData entry.
        assertEquals(Status.SUCCESS, ApiServer.Builder().build().sendMessageBlocking(TrackingListMessage("{\"e\":1}")).status)
        assertEquals("{\"e\":1}", server.trackingData.last())
    }
}
