/*
 * Checks the Router: handlers registered at start return results and run posts, an unregistered
 * URL yields null, and a handler registered in the test sees the request's data.
 */
package com.zaldanor.android.core.route

import com.zaldanor.android.core.route.agreement.GetLocalAgreementVersionRequest
import com.zaldanor.android.core.route.agreement.UrlAgreement
import com.zaldanor.base.routers.business.AfterSplashAgreePolicyRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    @Test
    fun handlersRegisteredOnStartAnswerAndTakePosts() {
        // registered by BaseApplication on start
        assertEquals(1, GetLocalAgreementVersionRequest().toResult())
        var ran = false
        // The request carries a callback, and only the handler running it sets ran.
        AfterSplashAgreePolicyRequest { ran = true }.post()
        assertTrue(ran)
    }

    @Test
    fun unhandledUrlGivesNullAndPostDoesNothing() {
        // No handler is registered for this URL, so post does nothing and the result is null.
        val request = RouteRequest<Boolean>("/test/no_handler")
        request.post()
        assertNull(request.toResult())
    }

    @Test
    fun handlerReadsTheRequestData() {
        Router.register(object : RouteHandler<String> {
            override fun getUrl() = UrlAgreement.URL_GET_PRIVACY_POLICY_URL
            // The handler echoes the request's data back as its result.
            override fun execute(request: RouteRequest<String>) = request.getData(String::class.java)
        })
        val request = RouteRequest<String>(UrlAgreement.URL_GET_PRIVACY_POLICY_URL).apply { setData("data") }
        assertEquals("data", request.toResult())
    }
}
