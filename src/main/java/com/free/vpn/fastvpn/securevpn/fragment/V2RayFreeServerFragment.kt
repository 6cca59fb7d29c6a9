/*
 * Shows free V2Ray servers in a vertical RecyclerView with pull-to-refresh. onCreateView looks up
 * the views. onViewCreated then attaches the adapter, item callbacks and refresh listener, turns
 * on the spinner and launches fetchServers in the fragment's lifecycle scope. A pull-to-refresh
 * launches that same fetch again.
 */
package com.free.vpn.fastvpn.securevpn.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.servers.ServerListCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.server.fetchServers
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.activity.ServersV2RayActivity
import com.free.vpn.fastvpn.securevpn.adapter.V2rayFreeServerAdapter
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity

class V2RayFreeServerFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in onCreate from the argument keys "param1" and "param2", and left null when the
     * fragment has no arguments.
     */
    private var param1: String? = null
    private var param2: String? = null

    var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    lateinit var mAdapter: V2rayFreeServerAdapter
    private val mList = ArrayList<ServerEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var root = inflater.inflate(R.layout.fragment_v2_ray_free_server, container, false)
        // Both views may be null if the layout lacks these ids, which is why later calls on them
        // use safe calls.
        mRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)
        mRecyclerView = root.findViewById(R.id.mRecyclerview)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        mAdapter = V2rayFreeServerAdapter()
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())

        mRefreshLayout?.setColorSchemeResources(R.color.colorPrimary)
        mRefreshLayout?.setOnRefreshListener(this)

        mAdapter.setOnItemClickListener(ServerListCallbacks(this, 2))

        Toast.makeText(context, R.string.server_loading_list, Toast.LENGTH_SHORT).show()

        mRefreshLayout?.setColorSchemeResources(R.color.colorPrimary)
        // The spinner is shown before the fetch is launched, so the list appears to be loading
        // from the start.
        mRefreshLayout?.isRefreshing = true

        // launchWhenResumed waits until the fragment is at least resumed, suspends the block
        // whenever it drops below that state and cancels it when the lifecycle is destroyed. The
        // fragment and true are passed to fetchServers.
        lifecycleScope.launchWhenResumed { fetchServers(this@V2RayFreeServerFragment, true) }

        (activity as ServersV2RayActivity).onFragmentViewCreated()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each pull launches a new fetch coroutine, and nothing here cancels a fetch that is still
     * running from before.
     */
    override fun onRefresh() {
        lifecycleScope.launchWhenResumed { fetchServers(this@V2RayFreeServerFragment, true) }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
