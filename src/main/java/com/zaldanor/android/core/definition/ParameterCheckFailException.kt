package com.zaldanor.android.core.definition

/**
 * Thrown when a response misses a required field or holds a value a model or enum does not accept.
 */
class ParameterCheckFailException(message: String) : Exception(message)
