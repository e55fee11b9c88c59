/*
 * Compresses and decompresses whole byte arrays in memory using the GZip format from
 * java.util.zip. Both methods return a zero-length array for null or empty input instead of
 * throwing, so an empty result passes through either one unchanged. Stream errors surface as
 * IOException to the caller.
 */
package com.zaldanor.android.networkconfig.util

import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GZipUtils {

    /**
     * GZip 进行压缩
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    fun compress(sourceFile: ByteArray?): ByteArray {
        // Empty input yields no GZip header at all, so decompress short-circuits it the same way.
        if (sourceFile == null || sourceFile.isEmpty()) {
            return ByteArray(0)
        }

        val bout = ByteArrayOutputStream()
        val bufferedOut = BufferedOutputStream(bout)
        val gzipOut = GZIPOutputStream(bufferedOut)
        gzipOut.write(sourceFile)
        // 写出剩余的压缩数据和 GZip 尾部
        gzipOut.finish()
        gzipOut.flush()
        gzipOut.close()

        // Read only after close, so the buffered stream has pushed everything, trailer included,
        // into bout.
        return bout.toByteArray()
    }

    /**
     * 对数据进行解压
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    fun decompress(compressed: ByteArray?): ByteArray {
        if (compressed == null || compressed.isEmpty()) {
            return ByteArray(0)
        }

        val out = ByteArrayOutputStream()
        val input = ByteArrayInputStream(compressed)

        // The constructor reads the GZip header immediately, so input that is not GZip throws
        // here, before the loop.
        val gzipIn = GZIPInputStream(input)
        // Data is copied in chunks of at most 1024 bytes; for example, 2500 decompressed bytes
        // take at least three reads before -1.
        val buffer = ByteArray(1024)
        try {
            while (true) {
                val read = gzipIn.read(buffer)
                if (read != -1) {
                    out.write(buffer, 0, read)
                } else {
                    break
                }
            }
        } finally {
            // Closing in finally releases the inflater even when a corrupt stream throws partway
            // through reading.
            gzipIn.close()
        }
        return out.toByteArray()
    }
}
