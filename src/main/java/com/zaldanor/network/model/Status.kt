package com.zaldanor.network.model

/**
 * The state of a request: still running, answered, or failed.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
