package actions

import android.graphics.BitmapFactory
import app.vpn.service.V2RayManager
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.activity.ConnectResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * Success only: fills the server row with the connected server (flag, country, address). Without a
 * V2Ray server the row keeps its layout values.
 */
class ConnectResultTask(private val activity: ConnectResultActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = V2RayManager.countryInfo ?: return
        // The flag assets name the United Kingdom "GB".
        val flag = if (info.country.equals("UK", false)) "GB" else info.country
        val bitmap = withContext(Dispatchers.IO) {
            try {
                App.instance.assets.open("flags/$flag.png").use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
        }
        activity.binding.layoutServer.setIconImage(bitmap)
        info.country?.let { activity.binding.layoutServer.setTitle(it) }
        activity.binding.layoutServer.setContent(info.ip)
    }
}
