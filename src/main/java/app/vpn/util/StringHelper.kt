package app.vpn.util

/**
 * Text forms of traffic figures.
 */
object StringHelper {
    /** A rate in bytes per second as B/s, KB/s or MB/s, for example 2048 gives "2.0 KB/s". */
    @JvmStatic
    fun formatSpeed(bytesPerSecond: Long): String = when {
        bytesPerSecond < 1024 -> "$bytesPerSecond B/s"
        bytesPerSecond < 1024 * 1024 -> String.format("%.1f KB/s", bytesPerSecond / 1024.0)
        else -> String.format("%.1f MB/s", bytesPerSecond / (1024.0 * 1024.0))
    }
}
