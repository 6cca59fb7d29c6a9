/*
 * A one-argument tick handler: kind 0 turns per-tag stats from the V2Ray core into speed lines and
 * advances V2RayManager.lastTimestamp, and any other kind does nothing. Speeds are amounts per
 * second over the time since the previous tick. The BooleanRef in extra carries, from one tick to
 * the next, whether the previous tick was idle.
 */
package app.vpn.service

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class TrafficStatsFunction(val kind: Int, val target: Any?, val extra: Any?) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val currentTimeMillis = System.currentTimeMillis()
                // E.g. 3000 ms since the last tick gives 3.0, so an uplink of 6000 becomes 2000
                // per second.
                val timeDeltaInSeconds = (currentTimeMillis - V2RayManager.lastTimestamp) / 1000.0
                var totalTraffic = 0L
                val recordList = StringBuilder()

                (target as List<String>?)?.forEach { tag ->
                    val uplink = V2RayManager.point.queryStats(tag, "uplink")
                    val downlink = V2RayManager.point.queryStats(tag, "downlink")
                    val total = uplink + downlink
                    // Tags with no traffic this tick add no line.
                    if (total > 0L) {
                        V2RayManager.appendTrafficLine(
                            recordList,
                            tag,
                            uplink / timeDeltaInSeconds,
                            downlink / timeDeltaInSeconds
                        )
                        totalTraffic += total
                    }
                }

                val directUplink = V2RayManager.point.queryStats("direct", "uplink")
                val directDownlink = V2RayManager.point.queryStats("direct", "downlink")

                // Skips the output when this and the previous tick both had no traffic
                if (totalTraffic != 0L || directUplink != 0L || directDownlink != 0L || !(extra as Ref.BooleanRef).element) {
                    // With no tagged traffic, a zero line for the first tag, or "no tag" when the
                    // list is null or empty, still precedes the direct line.
                    if (totalTraffic == 0L) {
                        val tag = (target as List<String>?)?.firstOrNull()
                        V2RayManager.appendTrafficLine(recordList, tag, 0.0, 0.0)
                    }
                    V2RayManager.appendTrafficLine(
                        recordList,
                        "direct",
                        directUplink / timeDeltaInSeconds,
                        directDownlink / timeDeltaInSeconds
                    )
                }

                (extra as Ref.BooleanRef).element = totalTraffic == 0L && directUplink == 0L && directDownlink == 0L
                V2RayManager.lastTimestamp = currentTimeMillis
            }
            else -> {}
        }
    }
}
