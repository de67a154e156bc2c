/*
 * Supplies two kinds of executor: one shared executor that posts runnables to the Android main
 * thread, and new thread pools sized from the CPU count. Each createThreadPool call builds a
 * separate pool that the caller owns.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class TaskExecutors {
    private val mainExecutor: Executor = MainThreadExecutor()

    private class MainThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            Handler(Looper.getMainLooper()).post(command)
        }
    }

     companion object {

        private val INSTANCE: TaskExecutors = TaskExecutors()

        private val cpuCount = Runtime.getRuntime().availableProcessors()

        private val corePoolSize = cpuCount + 1

        /**
         * This limit is never reached, because the queue is an unbounded LinkedBlockingQueue and
         * extra threads start only when the queue is full. On 4 CPUs the pool therefore stays at 5
         * core threads.
         */
        private val maxPoolSize = cpuCount * 2 + 1

        val instance: Executor
            get() = INSTANCE.mainExecutor

        fun createThreadPool(): ExecutorService {
            val threadPool = ThreadPoolExecutor(
                corePoolSize, maxPoolSize, 1,
                TimeUnit.SECONDS, LinkedBlockingQueue()
            )
            // Lets even core threads exit after one idle second, so an unused pool keeps no
            // threads alive.
            threadPool.allowCoreThreadTimeOut(true)
            return threadPool
        }
    }
}
