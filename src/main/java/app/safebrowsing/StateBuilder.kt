/*
 * Combines five untyped inputs into a CallDetailsViewModel: protection state, stop reason, a stats
 * map, a list of (url, timestamp) pairs and an integer count. Each argument is cast to its
 * expected type, so a wrong type throws ClassCastException. Today's pairs are then counted in
 * numbered time slots since midnight.
 */
package app.safebrowsing

import app.dashboard.segment.ProtectionState
import app.device2.DateFormatter
import app.functions2.FiveArgFunction
import app.safebrowsing5.StopReason

class StateBuilder(
    private val viewModel: WifiSecurityViewModel
) : FiveArgFunction {
    override fun o(
        o: Any,
        o1: Any,
        o2: Any,
        o3: Any,
        o4: Any
    ): Any? {
        val protectionState = o as ProtectionState
        val stopReason = o1 as StopReason
        val map = o2 as Map<*, *>
        val list = o3 as List<*>
        val int = o4 as Int
        // A missing TotalUrlsForTheDay key gives null, which falls back to 0.
        val totalUrlsToday = map["TotalUrlsForTheDay"] as Long? ?: 0L
        // The total adds the list size to the fifth argument, for example 10 + 3 pairs = 13.
        val blockedUrlsTotal = int + list.size
        val urlsBlockedToday = list.size

        val urlsBlocked = list.map { (it as Pair<*, *>).first as String }

        val midnight = DateFormatter.getMidnightMillis()
        
        // Categorize threats from today only
        val todayThreats = list.filter { 
            val timestamp = ((it as Pair<*, *>).second as Number).toLong()
            // Midnight is read again here rather than reused, and the test is strict, so a
            // timestamp exactly at midnight is left out.
            timestamp > DateFormatter.getMidnightMillis() 
        }
        
        val timeDiffs = todayThreats.map { 
            (((it as Pair<*, *>).second as Number).toLong() - midnight).toDouble()
        }
        
        // Count threats per 3.5-hour slot since midnight
        val slotCounts = HashMap<Int, Int>()
        // 1.26E7 ms is 3.5 hours, and seven slots span 24.5 hours. For example, a diff of
        // 30,000,000 ms falls in slot 3, which runs from 25.2M to 37.8M.
        val slot = 1.26E7
        
        timeDiffs.forEach { diff: Double ->
            when {
                diff < slot -> WifiSecurityViewModel.incrementCount(slotCounts, 1)
                diff < 2 * slot -> WifiSecurityViewModel.incrementCount(slotCounts, 2)
                diff < 3 * slot -> WifiSecurityViewModel.incrementCount(slotCounts, 3)
                diff < 4 * slot -> WifiSecurityViewModel.incrementCount(slotCounts, 4)
                diff < 5 * slot -> WifiSecurityViewModel.incrementCount(slotCounts, 5)
                diff < 6 * slot -> WifiSecurityViewModel.incrementCount(slotCounts, 6)
                diff < 7 * slot -> WifiSecurityViewModel.incrementCount(slotCounts, 7)
            }
        }
        
        // Each entry becomes a (count, slot number) pair. HashMap order is unspecified, so the
        // pairs are not guaranteed to be sorted by slot.
        val months = slotCounts.map { Pair(it.value, it.key) }

        return CallDetailsViewModel(
            protectionState = protectionState,
            stopReason = stopReason,
            totalUrlsToday = totalUrlsToday,
            blockedUrlsTotal = blockedUrlsTotal,
            urlsBlockedToday = urlsBlockedToday,
            urlsBlocked = urlsBlocked,
            months = months
        )
    }
}
