package com.zaldanor.android.core.init

import android.util.Log

/**
 * Runs init tasks by ascending grade, each after its preconditions and each at most once per run.
 */
object InitTaskRunner {
    fun run(tasks: List<InitTask>) {
        val done = mutableSetOf<Class<*>>()
        tasks.sortedBy { it.grade }.forEach { runTask(it, done) }
    }

    private fun runTask(task: InitTask, done: MutableSet<Class<*>>) {
        if (!done.add(task.javaClass)) return
        task.preconditions?.sortedBy { it.grade }?.forEach { runTask(it, done) }
        try {
            task.run()
        } catch (e: Exception) {
            Log.e("InitTaskRunner", "${task.javaClass.simpleName} failed", e)
        }
    }
}
