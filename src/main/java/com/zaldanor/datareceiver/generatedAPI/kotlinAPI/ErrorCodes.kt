/*
 * Maps integer result codes to enum constants through a lookup table filled once from every
 * constant.
 */
package com.zaldanor.datareceiver.generatedAPI.kotlinAPI

import android.util.SparseArray

enum class ErrorCodes(val value: Int, val title: String) {
    SUCCESS(1, ""),
    INTERNAL_ERROR(1000, "");

    companion object {
        private val codeMap = SparseArray<ErrorCodes>()
        init {
            for (code in values()) {
                codeMap.put(code.value, code)
            }
        }
        fun parse(code: Int): ErrorCodes {
            // Unknown codes, e.g. 42, fall back to INTERNAL_ERROR.
            return codeMap.get(code) ?: INTERNAL_ERROR
        }
    }

}
