package com.zaldanor.android.core.init

/**
 * A task run once when the application starts. Tasks run by ascending [grade]; a task runs only
 * after its [preconditions].
 */
interface InitTask {
    val grade: Int
    val preconditions: List<InitTask>?
    fun run()
}
