/*
 * On click, when the adapter has a host, hands the clicked server back to the calling screen:
 * entity goes into a Bundle under server, that Bundle goes into the result Intent under choice,
 * and the activity closes with RESULT_OK.
 */
package app.servers

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.free.vpn.fastvpn.securevpn.activity.ServersActivity2
import com.free.vpn.fastvpn.securevpn.adapter.ServerAdapter
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity
import com.free.vpn.fastvpn.securevpn.fragment.HistoryServerFragment

class ServerSelectListener internal constructor(
    private val adapter: ServerAdapter,
    private val entity: ServerEntity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val host = adapter.host
        if (host != null) {
            // The host must be a HistoryServerFragment inside a ServersActivity2, otherwise these
            // casts throw.
            val fragment = host as HistoryServerFragment
            val result = Intent()
            val b = Bundle()
            b.putParcelable("server", entity)
            result.putExtra("choice", b)
            (fragment.activity as ServersActivity2).setResult(RESULT_OK, result)
            (fragment.activity as ServersActivity2).onBackPressed()
        }
    }

}
