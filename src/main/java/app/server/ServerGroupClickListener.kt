/*
 * Handles a tap on a group header. For an auto group, it returns that group's fasterServer as the
 * result, with "auto" true, and closes ServersActivity2.
 */
package app.server

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import com.free.vpn.fastvpn.securevpn.activity.ServersActivity2
import com.free.vpn.fastvpn.securevpn.fragment.FreeServerFragment

class ServerGroupClickListener(
    val fragment: FreeServerFragment
) : ExpandableListView.OnGroupClickListener {

    override fun onGroupClick(
        parent: ExpandableListView?,
        v: View?,
        group_position: Int,
        id: Long
    ): Boolean {
        // Taps on groups that are not auto produce no result here.
        if (fragment.mServerGroups[group_position].isAuto) {
            val intent = Intent()
            val bundleToServer = Bundle()
            bundleToServer.putParcelable(
                "server",
                fragment.mServerGroups[group_position].fasterServer
            )

            intent.putExtra("choice", bundleToServer)
            intent.putExtra("auto", true)

            (fragment.activity as ServersActivity2).setResult(Activity.RESULT_OK, intent)
            (fragment.activity as ServersActivity2).onBackPressed()
        }
        // Returning false lets ExpandableListView carry on with its own expand or collapse of the
        // group.
        return false
    }
}
