package com.zaldanor.base.logs

/**
 * Base of the objects that hold the log event names of a module.
 */
abstract class LogEvents
