/*
 * Fills a singleton with device values at startup: an identifier, the UI language, the package
 * name and the model. init first requests the Firebase installation ID and blocks the calling
 * thread until the callback signals or 800 ms pass. If no ID arrived, it falls back to a random
 * UUID kept in a private app file, so the value stays the same across runs. language and pk are
 * lateinit and must not be read before init has run. getSimCountryIso is separate and derives a
 * two-letter country code from telephony data.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import com.free.vpn.fastvpn.securevpn.App
import com.google.firebase.installations.FirebaseInstallations

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale
import java.util.UUID

// 设备基本信息
object DeviceInfo {

    lateinit var language: String

    lateinit var pk: String

    var imei: String = "IMEI_UNKNOWN"

    val model: String = Build.MODEL

    fun init(app: App) {

        // Resets to the sentinel that the fallback check below compares against, so a repeated
        // init starts fresh.
        imei = "IMEI_UNKNOWN"

        // 先取 Firebase 安装 ID，最多等待 800 毫秒
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                imei = task.result
            }
            // Both blocks synchronize on the same interned string literal, which is what lets this
            // notifyAll wake the wait below.
            synchronized("IMEI_GET_LOCK") {
                ("IMEI_GET_LOCK" as java.lang.Object).notifyAll()
            }
        }
        synchronized("IMEI_GET_LOCK") {
            // wait releases the lock and returns on notify or after 800 ms, whichever comes first.
            // An interrupt is only logged, and init carries on.
            try {
                ("IMEI_GET_LOCK" as java.lang.Object).wait(800L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        // 取不到时使用保存在文件里的随机 UUID，没有则生成并保存
        if (imei == "IMEI_UNKNOWN") {
            // Any read failure, including a file that does not exist yet, yields null and leads to
            // the generate-and-save branch.
            val r: Any? = try {
                ObjectInputStream(app.openFileInput("imei_uuid")).use { it.readObject() }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                null
            }
            if (r == null) {
                // 此处使用标准库提供的UUID生成器生成一个随机的UUID

                // 要写数据
                imei = UUID.randomUUID().toString()
                try {
                    // A failed write is only logged. In that case the UUID lasts for this run
                    // only, and the next run generates another one.
                    val out = ObjectOutputStream(app.openFileOutput("imei_uuid", Context.MODE_PRIVATE))
                    out.writeObject(imei)
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                // 直接读数据
                val stored: Any? = try {
                    ObjectInputStream(app.openFileInput("imei_uuid")).use { it.readObject() }
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                    null
                }
                imei = stored as String
            }
        }

        // Takes the first locale in the configuration's priority list.
        val country = app.resources.configuration.locales[0].country
        language = app.resources.configuration.locales[0].language

        pk = app.packageName
        try {
            val versionName = app.packageManager.getPackageInfo(pk, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getSimCountryIso(app: App): String? {
        try {
            val telephonyManager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountry = telephonyManager.simCountryIso
            // Only a two-letter value is accepted. Lowercasing with Locale.ROOT keeps the result
            // independent of the default locale, so "US" becomes "us".
            if (simCountry != null && simCountry.length == 2) { // SIM country code is available
                return simCountry.lowercase(Locale.ROOT)
            } else if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                val networkCountry = telephonyManager.networkCountryIso
                if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                    return networkCountry.lowercase(Locale.ROOT)
                }
            }
        } catch (e: Exception) {
        }
        // Any exception, as well as a missing or malformed code, ends here with null.
        return null
    }
}
