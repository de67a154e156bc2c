/*
 * Collects events in a queue and ships them in batches: trackEvent only enqueues, while a
 * coroutine loop on the background dispatcher drains the queue, sends the batch through apiService
 * and waits bufferTimeMillis between rounds. observeLifecycle starts that loop at once and ties it
 * to the lifecycle owner, restarting it on start and cancelling it on stop, with repeatingJob as
 * the one handle both paths share.
 */
package com.airwallex.risk

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class EventManager(
    private val repository: EventQueue,
    private val apiService: ApiService,
    private val automaticEventProvider: AutomaticEventProvider,
    private val bufferTimeMillis: Long,
    private val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
    private val repeatCount: Int = Integer.MAX_VALUE,
    backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
  private val scope = CoroutineScope(backgroundDispatcher)
  private var repeatingJob: Job? = null

  private suspend fun postEvents() {
    // Events tracked while the send is in flight stay queued for the next round.
    val events = repository.drain()
    if (events.isNotEmpty()) {
      try {
        apiService.send(events)
      } catch (e: Exception) {
        // Put the events back so the next cycle retries them
        repository.addAll(events)
      }
    }
  }

  fun trackEvent(event: Event) {
    repository.add(event)
  }

  fun observeLifecycle() {
    lifecycleOwner.lifecycle.addObserver(
        object : DefaultLifecycleObserver {
          override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            startRepeatingJob()
          }

          override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            stopRepeatingJob()
          }
        })
    automaticEventProvider.onComplete()
    startRepeatingJob()
  }

  private fun startRepeatingJob() {
    // Prevents a second loop, since observeLifecycle and onStart both call this.
    repeatingJob?.let {
      return
    }
    repeatingJob =
        scope.launch {
          repeat(repeatCount) {
            if (isActive) {
              postEvents()
              // With bufferTimeMillis of 5000, sends come about five seconds apart plus the time
              // each send takes.
              delay(bufferTimeMillis)
            }
          }
        }
  }

  private fun stopRepeatingJob() {
    repeatingJob?.cancel()
    repeatingJob = null
  }
}
