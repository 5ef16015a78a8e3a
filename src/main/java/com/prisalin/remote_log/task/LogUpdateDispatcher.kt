/*
 * Queues UpdateTask objects and, on execute, calls Logan.f() and then schedules a block on
 * mainThreadExecutor with a delay of 200. That block runs every queued task in insertion order.
 */
package com.prisalin.remote_log.task

import com.dianping.logan.Logan
import com.prisalin.remote_log.executor.MainThreadExecutor

class LogUpdateDispatcher {


    private val mainThreadExecutor = MainThreadExecutor()

    private val pendingTasks: ArrayDeque<UpdateTask> by lazy {
        ArrayDeque<UpdateTask>()
    }


    private fun copyTasks(): List<UpdateTask> {
        return ArrayList<UpdateTask>(pendingTasks.size).apply { addAll(pendingTasks) }
    }

    fun addUploadTask(task: UpdateTask) {
        pendingTasks.add(task)
    }

    fun execute() {
        Logan.f()
        mainThreadExecutor.executeDelay(200) {
            // The queue is copied before it is cleared, so the loop never iterates the deque it
            // empties. Tasks added while the loop runs wait for the next execute.
            copyTasks().also {
                pendingTasks.clear()
            }.forEach {
                it.run()
            }
        }
    }
}
