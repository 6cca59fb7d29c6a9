/*
 * Shows the free servers as expandable groups, with an optional best-server group first and then
 * one group per country, and reloads them on pull-to-refresh. onCreateView finds the views, then
 * onViewCreated builds the adapter, fills the list from the shared ServerHolder state and starts
 * loadServers. Loading either asks the server list loader for fresh data, passing this fragment as
 * the listener whose onFlagsChanged starts pinging, or re-parses stored data and pings at once.
 * Pinging runs on a new background thread.
 */
package com.free.vpn.fastvpn.securevpn.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.FlagListener
import app.ads.ServerListLoader
import app.info.AppInfoHelper
import app.network.NetworkUtils
import app.server.ServerChildClickListener
import app.server.ServerGroupClickListener
import app.serverlist.ServerHolder
import app.servers.FaqServerAdapter
import app.vpn.manager.VpnManager
import app.vpn.ui.MessageDispatcher
import app.vpn.ui.TargetRunnable
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.activity.ServersActivity2
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity
import com.free.vpn.fastvpn.securevpn.entity.ServerGroupData

class FreeServerFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, FlagListener {

    /**
     * Set true in onResume and false in onPause, so it tracks whether the fragment is currently
     * resumed.
     */
    private var isResumed: Boolean = false
    var mRefreshLayout: SwipeRefreshLayout? = null
    private lateinit var mAdapter: FaqServerAdapter
    private var mLvFreeServers: ExpandableListView? = null
    var mServerGroups = ArrayList<ServerGroupData>()
    val handler = Handler(MessageDispatcher(this, 2))

    fun loadServers() {
        val currentServer = ServerHolder.currentServer
        Toast.makeText(context, R.string.server_loading_list, Toast.LENGTH_SHORT).show()
        val cacheStale = ServerListLoader.isCacheStale()
        val serverListLoader = VpnManager.getServerListLoader()
        // A stale cache makes the loader fetch the list again with this fragment as its listener.
        // Otherwise the stored server data is parsed again and pinged straight away.
        if (cacheStale) {
            serverListLoader!!.requestServers(this)
        } else {
            ServerHolder.parseServerData(AppInfoHelper.getServerData(App.appContext))
            pingServers()
        }
    }

    fun refreshServerList() {
        // Group order matters. The best server, when known, goes first and is flagged true; then
        // each country follows, with its first server as the header and its whole list as the
        // children.
        val newServerGroups = ArrayList<ServerGroupData>()
        val bestServer = ServerHolder.bestServer
        if (bestServer != null) {
            newServerGroups.add(0, ServerGroupData(true, bestServer, null))
        }
        val serversByCountry = ServerHolder.serversByCountry
        if (serversByCountry != null) {
            for (list in serversByCountry.values) {
                // Each country list must hold at least one server, because its first entry becomes
                // the group header.
                newServerGroups.add(ServerGroupData(false, (list as List<ServerEntity>)[0], list))
            }
        }
        mServerGroups = newServerGroups
        val adapter = mAdapter
        // The adapter's own list is cleared and refilled in place instead of being replaced, so
        // the adapter keeps the same list object when notifyDataSetChanged redraws.
        val items = adapter.items as ArrayList<ServerGroupData>
        items.clear()
        items.addAll(newServerGroups)
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The adapter must be created before the listeners are attached and before
        // refreshServerList runs, because both use it; the view fields were already set in
        // onCreateView.
        mAdapter = FaqServerAdapter(requireContext(), 1)
        mLvFreeServers?.setAdapter(mAdapter)
        mRefreshLayout?.setColorSchemeResources(R.color.colorPrimary)
        mRefreshLayout?.setOnRefreshListener(this)
        mLvFreeServers?.setOnChildClickListener(ServerChildClickListener(this))
        mLvFreeServers?.setOnGroupClickListener(ServerGroupClickListener(this))
        Toast.makeText(context, R.string.server_loading_list, Toast.LENGTH_SHORT).show()
        val data = AppInfoHelper.getServerData(context)
        // Server data is parsed and grouped only when ServerHolder has none yet. Later views reuse
        // what it holds, so cached groups appear before the fresh load runs.
        if (ServerHolder.serverData == null) {
            ServerHolder.parseServerData(data)
            ServerHolder.groupServersByCountry()
        }
        refreshServerList()
        mRefreshLayout?.setColorSchemeResources(R.color.colorPrimary)
        mRefreshLayout?.setRefreshing(true)
        (activity as ServersActivity2).onFragmentViewCreated()
        loadServers()
    }

    /**
     * Both flags are ignored, so any notice from the loader leads to a new ping pass.
     */
    override fun onFlagsChanged(success: Boolean, changed: Boolean) {
        pingServers()
    }

    fun pingServers() {
        // A detached fragment has no context, so neither the toast nor the ping thread is started.
        if (context == null) {
            return
        }
        try {
            Toast.makeText(context, R.string.server_loading_ping, Toast.LENGTH_SHORT).show()
            // The ping work runs on its own thread, off the UI thread. Any exception from the
            // toast or from starting the thread is swallowed.
            Thread(TargetRunnable(this, 5)).start()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val inflate = layoutInflater.inflate(R.layout.fragment_free_server, viewGroup, false)
        mRefreshLayout = inflate.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        mLvFreeServers = inflate.findViewById<ExpandableListView>(R.id.lvFreeServers)

        return inflate
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onRefresh() {
        // Without a network a message is shown, the pulled spinner stops and no load is attempted.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            try {
                Toast.makeText(context, "Network error !  Please check your network!", Toast.LENGTH_LONG).show()
            } catch (e: java.lang.Exception) {
            }
            mRefreshLayout?.setRefreshing(false)
            return
        }
        loadServers()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
