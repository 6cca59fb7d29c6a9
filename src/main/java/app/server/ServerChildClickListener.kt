/*
 * Handles a tap on a server row in the expandable list. While the fragment's refresh layout is
 * still refreshing, it only shows a toast. Otherwise it wraps the chosen server under "server" in
 * a Bundle stored as "choice", with "auto" set to false, sets RESULT_OK on ServersActivity2 and
 * goes back.
 */
package app.server

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.Toast
import com.free.vpn.fastvpn.securevpn.activity.ServersActivity2
import com.free.vpn.fastvpn.securevpn.fragment.FreeServerFragment

class ServerChildClickListener(
    val fragment: FreeServerFragment
) : ExpandableListView.OnChildClickListener {

    override fun onChildClick(
        parent: ExpandableListView?,
        v: View?,
        group_position: Int,
        child_position: Int,
        id: Long
    ): Boolean {
        // The !! throws a NullPointerException if mRefreshLayout is null.
        if (fragment.mRefreshLayout?.isRefreshing!!) {
            Toast.makeText(fragment.context, "Please wait for pinging finished.", Toast.LENGTH_LONG)
                .show()
            // The click is taken but picks nothing until the ping has finished.
            return true
        }
        // The row is looked up by group position and then by child position.
        val server = fragment.mServerGroups[group_position].children[child_position]

        // A null entry leaves the activity open, yet the click still counts as handled.
        if (server != null) {
            val intent = Intent()
            val bundleToServer = Bundle()
            bundleToServer.putParcelable("server", server)
            intent.putExtra("choice", bundleToServer)
            intent.putExtra("auto", false)

            (fragment.activity as ServersActivity2).setResult(Activity.RESULT_OK, intent)
            (fragment.activity as ServersActivity2).onBackPressed()
        }
        // Returning true on every path means the list never applies its default child-click
        // handling.
        return true
    }
}
