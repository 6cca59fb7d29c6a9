/*
 * Holds stateless helpers for decrypting a comma-separated AES-GCM payload into UTF-8 text,
 * turning hex text into bytes and formatting nanosecond durations with rounding. decryptString
 * uses hexToBytes for its nonce and tag fields.
 */
package app.crypto

import android.util.Base64
import app.logging.AppLog
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AppUtils {
    // Input is "base64 ciphertext,hex nonce,hex tag", decrypted with AES-GCM.
    fun decryptString(input: String, key: ByteArray): String? {
        try {
            val tokens = input.split(",")
            // Any other field count returns null before a cipher is created.
            if (tokens.size != 3) return null
            val nonce = hexToBytes(tokens[1])
            val cipherBytes = Base64.decode(tokens[0], Base64.DEFAULT)
            val tag = hexToBytes(tokens[2])
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // A 128-bit tag length is requested, and the length of the given key decides which AES
            // key size is used.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
            val plainBytes = cipher.doFinal(cipherBytes)
            return String(plainBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            "error ${e}".let { msg -> AppLog.log(msg) }
            return null
        }
    }

    fun hexToBytes(hex: String): ByteArray {
        val clean = hex.trim()
        val hexLength = clean.length
        // Each pair of hex digits yields one byte, high digit first; for example "1f" gives (1 shl
        // 4) + 15 = 31.
        val result = ByteArray(hexLength / 2)

        for (i in 0 until hexLength step 2) {
            val hi = Character.digit(hex[i], 16) shl 4
            val lo = Character.digit(hex[i + 1], 16)
            val byteValue = (hi + lo).toByte()
            result[i / 2] = byteValue
        }
        return result
    }

    // Formats a nanosecond duration as a fixed-width string in s, ms or µs.
    fun formatDuration(ns: Long) = String.format(
        "%6s", when {
            // Each threshold picks the unit whose rounded value stays under 1000, and adding or
            // subtracting half a unit before the truncating division rounds half away from zero.
            // For example, 1_499_999 ns gives (1_499_999 + 500_000) / 1_000_000 = 1 ms, and -1_500
            // ns gives (-1_500 - 500) / 1_000 = -2 µs. The space after "s" pads it to the
            // two-character width of "ms" and "µs".
            ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s "
            ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms"
            ns <= 0 -> "${(ns - 500) / 1_000} \u00B5s"
            ns < 999_500L -> "${(ns + 500) / 1_000} \u00B5s"
            ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms"
            else -> "${(ns + 500_000_000) / 1_000_000_000} s "
        }
    )
}
