package app.navigation2

import androidx.lifecycle.MediatorLiveData

/**
 * Throttles per value: equal values share one timestamp, and entries are never removed here.
 */
class ThrottledEmitter(val lastEmitTimes: LinkedHashMap<Any, Long>, val liveData: MediatorLiveData<Any>): (Any) -> Unit {
  val throttleMillis = 2000L

  // Forwards a value only if the same value was not forwarded within the throttle window
  override fun invoke(obj: Any) {
    val now = System.currentTimeMillis()
    val last = lastEmitTimes[obj]
    // Strictly greater, and dropped calls keep the old timestamp. For example, if a value is
    // forwarded at 1000, a repeat at 3000 is dropped and one at 3001 is forwarded.
    if (last == null || now - last > throttleMillis) {
      lastEmitTimes[obj] = now
      liveData.value = obj
    }
  }
}
