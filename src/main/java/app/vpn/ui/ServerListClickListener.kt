/*
 * Click handler for ServersActivity2 whose action is fixed by type at construction. A type of 0
 * closes the activity with RESULT_OK. Any other value refreshes whichever server-list fragment is
 * current at click time.
 */
package app.vpn.ui

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.network.NetworkUtils
import com.free.vpn.fastvpn.securevpn.activity.ServersActivity2
import com.free.vpn.fastvpn.securevpn.fragment.FreeServerFragment
import com.free.vpn.fastvpn.securevpn.fragment.HistoryServerFragment

open class ServerListClickListener(private val activity: ServersActivity2, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            else -> {
                val fragment: Fragment? = activity.currentFragment
                // Free servers are reloaded only when the network is available; otherwise a long
                // toast is shown and no reload starts.
                if (fragment is FreeServerFragment) {
                    if (!NetworkUtils.isNetworkAvailable(
                            fragment.context
                        )
                    ) {
                        // A failing toast is swallowed so it cannot escape the click handler; the
                        // early return still applies.
                        try {
                            Toast.makeText(
                                fragment.context,
                                "Network error !  Please check your network!",
                                Toast.LENGTH_LONG
                            ).show()
                        } catch (e: Exception) {
                            // Ignore
                        }
                        return
                    }
                    // The refreshing check stops repeated clicks from starting a second load while
                    // one is already running.
                    if (!fragment.mRefreshLayout?.isRefreshing()!!) {
                        fragment.mRefreshLayout?.setRefreshing(true)
                        fragment.loadServers()
                    }
                } else if (fragment is HistoryServerFragment) {
                    // History refresh runs without a network check, and any other fragment,
                    // including none, is ignored.
                    fragment.refreshServers()
                }
            }
        }
    }
}
