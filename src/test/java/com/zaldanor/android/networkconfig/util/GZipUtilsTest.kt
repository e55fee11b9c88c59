/*
 * Round-trips a repeated text through GZipUtils.compress and decompress, and checks that
 * compressing an empty array gives an empty array rather than a gzip header.
 */
package com.zaldanor.android.networkconfig.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GZipUtilsTest {
    @Test
    fun compressedBytesComeBackWhole_andEmptyStaysEmpty() {
        // Eighteen characters repeated 20 times gives 360 bytes of highly repetitive input.
        val text = "water the tomatoes".repeat(20).toByteArray()
        assertArrayEquals(text, GZipUtils.decompress(GZipUtils.compress(text)))
        assertEquals(0, GZipUtils.compress(ByteArray(0)).size)
    }
}
