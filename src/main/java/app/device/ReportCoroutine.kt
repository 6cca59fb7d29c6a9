package app.device

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The traffic report block TrafficMonitorJob launches on [reporter]: one log line
 * "traffic,<received bytes>,<sent bytes>,<type>,<server ip>".
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ReportCoroutine(
    rxBytes: Long,
    txBytes: Long,
    type: Int,
    ip: String,
    reporter: ReportManager,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = {
    reporter.sendLog(0, "traffic,$rxBytes,$txBytes,$type,$ip")
}
