package app.crypto

import android.util.Base64
import app.channel.ConsumableChannel
import app.context.ContextFolds
import app.context.EmptyContext
import app.context.ExecutionContext
import app.context.Resumable
import app.coroutine.Callback
import app.coroutine.ContextBarrier
import app.coroutine.ContextHolder
import app.coroutine.CoroutineKeys
import app.coroutine.Registration
import app.coroutine.Task
import app.coroutine.Waiter
import app.coroutine.WaiterImpl
import app.flow.AbortException
import app.frames.StackFrame
import app.functions.PredicateFunction
import app.log.LogEvent
import app.log.LogRegistry
import app.log.LogTag
import app.logging.Logger2
import app.state.ContextState
import app.strings.TextTrimmer
import app.telemetry.TelemetryHelper
import app.text.FoldOperation
import app.text.TextSplitter
import app.tuple.KeyValue
import app.vpn.VpnManager
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AppUtils {
    val sharedLock = VpnManager(1)
    val telemetryHelper = TelemetryHelper()
    val appSetIdTag = com.google.android.gms.common.d_2("app_set_id")
    val appSetIdTags: Array<com.google.android.gms.common.d_2> = arrayOf(appSetIdTag)


    fun logFormatted(event: LogEvent, tag: LogTag, label: String) {

        LogRegistry.instance.getLogger().fine(
            "${tag.name} " + String.format("%-22s", label) + ": ${event.message}"
        )
    }

    /**
     * A null cause cancels with no cause. A CancellationException is passed through as it is, and
     * any other error is wrapped as the cause of a new one.
     */
    inline fun cancelChannel(ch: ConsumableChannel<*>, e: Throwable?) = ch.cancel(e?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed").also { cause -> cause.initCause(e) } })

    // Input is "base64 ciphertext,hex nonce,hex tag", decrypted with AES-GCM.
    fun decryptString(input: String, key: ByteArray): String? {
        try {
            val tokens = TextSplitter.split(input, arrayOf(","))
            // Anything other than exactly three comma-separated fields yields null.
            if (tokens.size != 3) return null
            val nonce = hexToBytes(tokens[1])
            val cipherBytes = Base64.decode(tokens[0], Base64.DEFAULT)
            val tag = hexToBytes(tokens[2])
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // 128 is the GCM tag length in bits. A failed check makes doFinal throw, which ends in
            // the catch.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
            val plainBytes = cipher.doFinal(cipherBytes)
            return String(plainBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            "error ${e}".let { msg -> Logger2.log(msg) }
            // Any parse or decryption failure is logged and reported as null.
            return null
        }
    }

    // Returns the first collected value accepted by the predicate.
    suspend fun firstMatching(flow: kotlinx.coroutines.flow.e_2, predicate: PredicateFunction): Any? {
        // The sentinel tells "nothing matched" apart from a matched value that is itself null.
        val noValue = ContextState.EMPTY
        val ref = kotlin.jvm.internal.s_2()
        ref.t = noValue
        val collector = kotlinx.coroutines.flow.m_2(predicate, ref)
        try {
            flow.a(collector)
        } catch (ex: AbortException) {
            // Only an abort raised by this collector means "stop early"; any other abort is
            // rethrown.
            if (ex.owner !== collector) throw ex
        }
        val value = ref.t
        if (value === noValue) {
            throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
        }
        return value
    }

    fun mergeContexts(base: ExecutionContext, addition: ExecutionContext, flag: Boolean): ExecutionContext {
        val flag1 = base.fold(java.lang.Boolean.FALSE, ContextFolds.ANY_MATCH) as Boolean
        val flag2 = addition.fold(java.lang.Boolean.FALSE, ContextFolds.ANY_MATCH) as Boolean
        // When neither context has a matching element, a plain plus is enough.
        if (!flag1 && !flag2) return base.plus(addition)

        val ref = kotlin.jvm.internal.s_2()
        ref.t = addition

        val temp = base.fold(EmptyContext.INSTANCE, FoldOperation(2, flag, ref)) as ExecutionContext
        // The copy-all fold is applied to the addition only when it had a match.
        if (flag2) ref.t = (ref.t as ExecutionContext).fold(
            EmptyContext.INSTANCE,
            ContextFolds.COPY_ALL
        )
        return temp.plus(ref.t as ExecutionContext)
    }

    /**
     * Two hex digits make one byte, e.g. "0aff" gives bytes 10 and -1.
     */
    fun hexToBytes(hex: String): ByteArray {
        val clean = TextTrimmer.trim(hex)
        val cleanedHex = clean.length
        val result = ByteArray(cleanedHex / 2)

        for (i in 0 until cleanedHex step 2) {
            val hi = Character.digit(hex[i], 16) shl 4
            val lo = Character.digit(hex[i + 1], 16)
            val b16 = (hi + lo).toByte()
            result[i / 2] = b16
        }
        return result
    }

    // Bit 0 of mask clears the flag, bit 1 sets the second register option.
    fun connectWithDefaults(
        waiter: Waiter,
        flag: Boolean,
        callback: Callback,
        mask: Int
    ): Registration {
        // Examples: mask 1 forces first to false, mask 2 sets second, mask 3 does both, and mask 0
        // keeps flag.
        val first = if (mask and 1 != 0) false else flag
        val second = mask and 2 != 0
        return (waiter as WaiterImpl).register(first, second, callback)
    }

    fun dispatchResume(task: Task, continuation: Resumable, withContextUpdate: Boolean) {

        val state = task.pollState()
        val error = task.errorOf(state)
        // A non-null error always wins over any result in the state.
        val result: Result<Any?> = if (error != null) Result.failure(error) else Result.success(task.resultOf(state))

        if (withContextUpdate) {
            val dispatched = continuation as kotlinx.coroutines.internal.d_2
            val delegate = dispatched.A
            val context = delegate.context
            val oldState = ContextState.update(context, dispatched.C)
            // A caller holder is searched only when the update actually replaced a state.
            val holder: ContextHolder? = if (oldState !== ContextState.NO_STATE) findUndispatchedCaller(delegate, context, oldState) else null
            try {
                dispatched.A.resumeWith(result)
            } finally {
                // The old state is restored unless a caller frame took it over and is no longer
                // pending.
                if (holder == null || holder.isPending()) {
                    ContextState.restore(context, oldState)
                }
            }
        } else {
            continuation.resumeWith(result)
        }

    }

    // Walks the caller frames up to a barrier and stores the context state in the first holder found.
    fun findUndispatchedCaller(
        e: Resumable,
        context: ExecutionContext,
        value: Any?
    ): ContextHolder? {
        val isStackFrame = e is StackFrame
        var pendingCaller: ContextHolder? = null
        if (!isStackFrame) return null

        val context1 = context.get(CoroutineKeys.key)
        // Without an entry for this key no frame is searched.
        if (context1 == null) return null

        var frame = e as StackFrame

        // The walk stops at a barrier, at the outermost frame, or at the first holder.
        while (frame !is ContextBarrier) {
            frame = frame.callerFrame ?: break
            if (frame is ContextHolder) { pendingCaller = frame; break }
        }

        if (pendingCaller != null) {
            val newValue = KeyValue(context, value)
            pendingCaller.pendingValue.set(newValue)
        }

        return pendingCaller
    }

    // Formats a nanosecond duration as a fixed-width string in s, ms or µs.
    fun formatDuration(ns: Long) = String.format(
        "%6s", when {
            // Rounds half away from zero. For example, 999_500 ns gives 1 ms and 999_400 ns gives
            // 999 µs. "s " is padded to the width of "ms" and "µs".
            ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s "
            ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms"
            ns <= 0 -> "${(ns - 500) / 1_000} \u00B5s"
            ns < 999_500L -> "${(ns + 500) / 1_000} \u00B5s"
            ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms"
            else -> "${(ns + 500_000_000) / 1_000_000_000} s "
        }
    )
}
