/*
 * CrashHelper.init is set up over a recording default handler, and the handler it leaves installed
 * is then called directly. The test checks that the callback and the previous handler both receive
 * the same throwable and that exactly one crash file holding the message lands in the given
 * directory. @After puts back the handler that was in place when the test instance was made.
 */
package com.zaldanor.utils.stability

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CrashHelperTest {
    /**
     * Captured when the instance is created, before the test swaps in its own handlers.
     */
    private val original = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(original)

    @Test
    fun uncaughtExceptionIsWrittenAndHandedOn() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dir = File(context.filesDir, "crash-test")
        var previousGot: Throwable? = null
        var callbackGot: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> previousGot = e }
        CrashHelper.init(context, dir.path) { _, throwable -> callbackGot = throwable }

        val crash = IllegalStateException("boom")
        // Calling the handler directly, rather than throwing, keeps the test thread alive.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        assertSame(crash, callbackGot)
        assertSame(crash, previousGot)
        // listFiles returns null for a missing directory, so this also checks that CrashHelper
        // created it.
        val files = dir.listFiles()!!
        assertEquals(1, files.size)
        assertTrue(files[0].readText().contains("boom"))
    }
}
