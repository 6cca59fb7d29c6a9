/*
 * Feeds a RecyclerView a mixed list of section headers and server rows held in items.
 * onCreateViewHolder inflates the layout that matches getItemViewType. onBindViewHolder fills a
 * server row with its alias, delay, load, flag and an on/off marker, and gives its click to a
 * ServerSelectListener built from this adapter and the entity.
 */
package com.free.vpn.fastvpn.securevpn.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.serverlist.ServerHolder
import app.servers.ServerChoiceHost
import app.servers.ServerSelectListener

import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.entity.InfoItemData
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity

import java.util.Locale

class ServerAdapter(
    val context: Context,
    val host: ServerChoiceHost
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds InfoItemData headers and ServerEntity rows in display order, and whoever changes it
     * must notify the adapter.
     */
    val items = ArrayList<Any>()
    val inflater: LayoutInflater

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemViewType(i: Int): Int {
        // Null entries and InfoItemData become type 1, and everything else becomes type 2.
        return if (this.items == null || this.items.get(i) == null || this.items.get(i) is InfoItemData) 1 else 2
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (this.items != null && this.items.get(i) != null) {
            if (viewHolder is InfoViewHolder) {
                var rowHolder = viewHolder
                val serverEntity = this.items.get(i) as ServerEntity?
                rowHolder.countryText.text = serverEntity!!.alias
                rowHolder.timeText.text = serverEntity.delay.toString() + "ms"
                rowHolder.loadText.text = serverEntity.load.toString() + "%"
                // Colours run red from 800 ms, yellow from 300 ms and green below that, so 450 ms
                // shows yellow. Every branch sets a colour because recycled rows keep the old one.
                if (serverEntity.delay >= 800) {
                    rowHolder.timeText.setTextColor(Color.RED)
                } else if (serverEntity.delay >= 300) {
                    rowHolder.timeText.setTextColor(Color.YELLOW)
                } else {
                    rowHolder.timeText.setTextColor(Color.GREEN)
                }
                // Load follows the same scheme at 70 and 50, so a load of 55 shows yellow.
                if (serverEntity.load >= 70) {
                    rowHolder.loadText.setTextColor(Color.RED)
                } else if (serverEntity.load >= 50) {
                    rowHolder.loadText.setTextColor(Color.YELLOW)
                } else {
                    rowHolder.loadText.setTextColor(Color.GREEN)
                }
                // The flag is looked up by the lowercased country as a drawable name, and
                // getIdentifier returns 0 when no such drawable exists.
                var identifier = this.context.getResources().getIdentifier(
                    serverEntity.country!!.lowercase(Locale.getDefault()),
                    "drawable",
                    this.context.getPackageName()
                )
                // getDrawable throws for an unknown id such as 0, so this fetch only checks the
                // id.
                try {
                    this.context.getResources().getDrawable(identifier)
                } catch (unused: Exception) {
                    // No flag for this country
                    identifier = R.drawable.other
                }
                rowHolder.flagImage.setImageResource(identifier)
                val currentServer = ServerHolder.currentServer
                // The row counts as current only when the current server's IP is non-null and
                // equal to this entity's IP, and the off background clears any highlight left on a
                // reused view.
                if (currentServer != null && currentServer.getIp() != null && currentServer.getIp() == serverEntity.getIp()) {
                    rowHolder.statusView
                        .setBackgroundResource(R.drawable.bg_server_status_on)
                } else {
                    rowHolder.statusView
                        .setBackgroundResource(R.drawable.bg_server_status_off)
                }
                // The listener is replaced on every bind, so a recycled view reports the entity it
                // now shows.
                viewHolder.itemView.setOnClickListener(ServerSelectListener(this, serverEntity))
            } else {
                if (viewHolder is InfoSectionViewHolder) {
                    viewHolder.nameText.setText(
                        (this.items.get(
                            i
                        ) as InfoItemData?)!!.nameRes
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Only the section type gets the header layout, and every other type gets item_server.
        if (InfoItemData.INFO_TYPE_SECTION == i) {
            return InfoSectionViewHolder(
                this.inflater.inflate(
                    R.layout.item_server_section,
                    viewGroup,
                    false
                )
            )
        }
        return InfoViewHolder(
            this.inflater.inflate(
                R.layout.item_server,
                viewGroup,
                false
            )
        )
    }

    inner class InfoSectionViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        val nameText: TextView

        init {
            this.nameText = view.findViewById<TextView>(R.id.item_tv_name)
        }
    }

    inner class InfoViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Views are found once per inflated row, so binding does not search the hierarchy again.
         */
        val countryText: TextView
        val flagImage: ImageView
        val loadText: TextView
        val statusView: View
        val timeText: TextView

        init {
            this.countryText = view.findViewById<TextView>(R.id.tvItemCountry)
            this.timeText = view.findViewById<TextView>(R.id.tvItemTime)
            this.loadText = view.findViewById<TextView>(R.id.tvItemLoad)
            this.flagImage = view.findViewById<ImageView>(R.id.ivItemFlag)
            this.statusView = view.findViewById<View>(R.id.viewStatus)
        }
    }

    init {
        this.inflater = LayoutInflater.from(this.context)
    }
}
