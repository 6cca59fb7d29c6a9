/*
 * Turns one class into twenty-one factories, each picked by its integer mode and run through
 * invoke. The companion object holds one instance for each mode from 0 to 20. invoke dispatches on
 * the mode. Storage modes go through openStore, LiveData modes through createLiveData, and the
 * rest build their value inline. Nothing is cached here, so each call builds or opens its value
 * again.
 */
package app.config

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Intrinsics as Checks
import com.tencent.mmkv.MMKV
import app.logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlin.Pair as KeyValue
import kotlin.jvm.internal.Lambda
import app.storage.KvStore
import java.util.UUID

// One shared provider class; each instance yields the value selected by [mode].
class SharedProvider(
    @JvmField val mode: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The field names are labels only; the behaviour comes entirely from the mode number passed
     * in.
     */
    companion object {
        @JvmField val commonParams: SharedProvider = SharedProvider(0)
        @JvmField val deviceUuid: SharedProvider = SharedProvider(1)
        @JvmField val emptyList: SharedProvider = SharedProvider(2)
        @JvmField val mainPrefs: SharedProvider = SharedProvider(3)
        @JvmField val mainHandler: SharedProvider = SharedProvider(4)
        @JvmField val settingPrefs: SharedProvider = SharedProvider(5)
        @JvmField val networkRequest: SharedProvider = SharedProvider(6)
        @JvmField val settingPrefsB: SharedProvider = SharedProvider(7)
        @JvmField val mainPrefsB: SharedProvider = SharedProvider(8)
        @JvmField val serverAffPrefs: SharedProvider = SharedProvider(9)
        @JvmField val serverConfigPrefs: SharedProvider = SharedProvider(10)
        @JvmField val subPrefs: SharedProvider = SharedProvider(11)
        @JvmField val mainPrefsC: SharedProvider = SharedProvider(12)
        @JvmField val settingPrefsC: SharedProvider = SharedProvider(13)
        @JvmField val liveDataA: SharedProvider = SharedProvider(14)
        @JvmField val liveDataB: SharedProvider = SharedProvider(15)
        @JvmField val mainPrefsD: SharedProvider = SharedProvider(16)
        @JvmField val rawPrefs: SharedProvider = SharedProvider(17)
        @JvmField val configMap: SharedProvider = SharedProvider(18)
        @JvmField val liveDataC: SharedProvider = SharedProvider(19)
        @JvmField val liveDataD: SharedProvider = SharedProvider(20)
    }

    /**
     * Every branch, including else (mode 20), returns a new, empty MutableLiveData. Two calls
     * never share an instance.
     */
    fun createLiveData(): MutableLiveData<Any> {
        return when (mode) {
            14 -> MutableLiveData<Any>()
            15 -> MutableLiveData<Any>()
            19 -> MutableLiveData<Any>()
            else -> MutableLiveData<Any>()
        }
    }

    /**
     * Modes 3, 8, 12 and 16 open "MAIN"; 5, 7 and 13 open "SETTING"; 9, 10 and 11 open their own
     * IDs. Mode 17 and any other unlisted mode fall through to "SERVER_RAW".
     */
    fun openStore(): MMKV {
        return when (mode) {
            3 -> MMKV.mmkvWithID("MAIN")
            5 -> MMKV.mmkvWithID("SETTING")
            7 -> MMKV.mmkvWithID("SETTING")
            8 -> MMKV.mmkvWithID("MAIN")
            9 -> MMKV.mmkvWithID("SERVER_AFF")
            10 -> MMKV.mmkvWithID("SERVER_CONFIG")
            11 -> MMKV.mmkvWithID("SUB")
            12 -> MMKV.mmkvWithID("MAIN")
            13 -> MMKV.mmkvWithID("SETTING")
            16 -> MMKV.mmkvWithID("MAIN")
            else -> MMKV.mmkvWithID("SERVER_RAW")
        }
    }

    /**
     * The return type is Any?, so callers must cast the result to the type their mode yields. For
     * example, mode 4 yields a Handler and mode 6 a NetworkRequest.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> run {
                // The uid value is cast to String, so a non-String value throws ClassCastException
                // before the map is built.
                val pairs = arrayOf(
                    KeyValue("uid", ConfigFetcher.lazyClient.value as String),
                    KeyValue("country", ConfigFetcher.deviceId),
                    KeyValue("language", ConfigFetcher.language),
                    KeyValue("pk", ConfigFetcher.packageName),
                    KeyValue("version", ConfigFetcher.appVersion)
                )
                // LinkedHashMap keeps the five pairs in insertion order, uid first and version
                // last.
                val params = LinkedHashMap<String, String>(7)
                params.putAll(pairs)
                params
            }

            1 -> run {
                // The uuid is persisted in KvStore, so after the first call every later call
                // returns the same value.
                var str: String? = KvStore.getInstance().getString("uuid")
                // An empty stored string is treated like a missing one and replaced with a fresh
                // random UUID.
                if (str == null || str.length == 0) {
                    val uuid: String = UUID.randomUUID().toString()
                    KvStore.getInstance().putString("uuid", uuid)
                    str = uuid
                }
                val message: String = "uuid $str"
                AppLog.log(message)
                // By this point str has been read or assigned a non-null value, so this check
                // passes.
                Checks.checkNotNull(str, "uuid")
                str
            }

            // A new mutable list is returned on each call.
            2 -> ArrayList<Any?>()
            3 -> openStore()
            // The Handler is bound to the main looper, so anything posted to it runs on the main
            // thread.
            4 -> Handler(Looper.getMainLooper())
            5 -> openStore()
            // The request matches only networks that offer internet access and are not restricted.
            6 -> NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .build()

            7 -> openStore()
            8 -> openStore()
            9 -> openStore()
            10 -> openStore()
            11 -> openStore()
            12 -> openStore()
            13 -> openStore()
            14 -> createLiveData()
            15 -> createLiveData()
            16 -> openStore()
            17 -> openStore()
            // Each call returns a new scope on the IO dispatcher that is not tied to any earlier
            // scope.
            18 -> CoroutineScope(Dispatchers.IO)
            19 -> createLiveData()
            else -> createLiveData()
        }
    }
}
