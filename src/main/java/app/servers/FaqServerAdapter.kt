/*
 * Feeds an ExpandableListView in one of two modes chosen at construction. In the FAQ mode each
 * question is a group and its answer is the single child. In the server mode each ServerGroupData
 * is a group and its servers are the children. The untyped data and items fields hold different
 * things in each mode, and every override casts them back according to viewType, so the mode and
 * the field contents must stay in step. Rows are recycled through holder objects kept in each
 * view's tag, and server rows, both group and child, share bindServerView.
 */
package app.servers

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity
import com.free.vpn.fastvpn.securevpn.entity.ServerGroupData

import java.util.Locale

class FaqServerAdapter : BaseExpandableListAdapter {
    /**
     * Mode constants passed as the constructor's type; the overrides test against Faq, so anything
     * that is not Faq is handled as the server list.
     */
    companion object {
        const val Faq = 0
        const val Server = 1
    }
    /**
     * Set once in the constructor and read by every override to decide which cast to apply to data
     * and items.
     */
    private var viewType = 0
    // FAQ: the question titles; server list: the context
    private lateinit var data : Any
    // FAQ: the answers; server list: the server groups
    lateinit var items : Any
    /**
     * Built from the constructor's context in both modes and used for every row inflation.
     */
    private var inflater: LayoutInflater

    @Suppress("UNCHECKED_CAST")
    constructor(context: Context, type: Int) {
        viewType = type
        when {
            // The constructor branches on Server while the overrides branch on Faq, so callers
            // should pass exactly one of the two constants.
            type != Server -> {
                data = arrayOf(
                    "What is a VPN and Why Would I Need One?", "Why does VPN fail to Connect\uff1f","Failed to connect,What can I Do?",
                    "How to choose the Fastest Server?","How the vpn protect my data?","Why the VPN has too many ads?", "Can I use P2P or bit torrents?",
                    "I want Some country servers to choose , can you add them?"
                )
                // Answers line up with the titles above by index; getChild and getChildView read
                // items[group], so reordering one array without the other pairs questions with the
                // wrong answers.
                items = arrayOf(
                    "A VPN, or Virtual Private Network, allows you to create a secure connection to another network over the Internet. VPNs can be used to access region-restricted websites, shield your browsing activity from prying eyes on public Wi-Fi, and more.\n\nIn very simple terms, a VPN connects your PC, smartphone, or tablet to another computer (called a server) somewhere on the internet, and allows you to browse the internet using that computer\u2019s internet connection. So if that server is in a different country, it will appear as if you are coming from that country, and you can potentially access things that you couldn\u2019t normally.\n\nThe vast majority of people these days are using VPN for bypassing geographic restrictions to watch content in a different country. They are still very useful for protecting yourself while working at a coffee shop, but that\u2019s hardly the primary use anymore.",
                "Any given server has the capacity to process a certain number of users, As that limit is approached, users can experience slow connection speeds or even fail to connect\u3002\n",
                "Please tap the refresh button on the server page, choose the fastest server then try again",
                "open the serverList, choose a lowest ping Server. ",
                "We use ssl to encrypt your online data,Your data is undecipherable to prying eyes while in transit,More importantly, no personal information will be saved\n",
                "We need money to buy more server for you, so the vpn will free for ever.\n",
                "Please do not use bit torrents with our VPN, it will get slow or closed", "Please contact us via email.  ")
                inflater = LayoutInflater.from(context)
            }
            else -> {
                // The context is kept in data only so bindServerView can resolve flag drawables;
                // items starts empty, so getGroupCount is zero until a list of server groups is
                // assigned to items.
                data = context
                items = ArrayList<ServerGroupData>()
                inflater = LayoutInflater.from(context)
            }
        }
    }

    override fun getChild(group: Int, child: Int): Any {
        return when {
            // In FAQ mode the child index is ignored because each group has exactly one child, its
            // answer.
            viewType != Faq -> (items as ArrayList<ServerGroupData>)[group].children[child]
            else -> (items as Array<String>)[group]
        }
    }

    /**
     * Ids are plain positions in both modes.
     */
    override fun getChildId(group: Int, child: Int): Long  {
        return when {
            viewType != Faq -> {
                child.toLong()
            }
            else -> child.toLong()
        }
    }

    override fun getChildView(group: Int, child: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        when {
            viewType != Faq -> {
                val holder: AppItemHolder
                val view: View
                val item = (items as ArrayList<ServerGroupData>)[group].children[child]
                // Standard view recycling: on first use inflate the layout and cache its subviews
                // in a holder, otherwise reuse the holder from the tag, which matches because one
                // adapter only ever inflates the layouts of its own mode.
                if (convertView == null) {
                    holder = AppItemHolder()
                    view = inflater.inflate(R.layout.item_server_free, parent, false)
                    holder.title = view.findViewById(R.id.tvItemCountry)
                    holder.subtitle = view.findViewById(R.id.tvItemTime)
                    holder.status = view.findViewById(R.id.tvItemLoad)
                    holder.icon = view.findViewById(R.id.ivItemFlag)
                    holder.root = view.findViewById(R.id.viewStatus)
                    view.tag = holder
                } else {
                    view = convertView
                    holder = view.tag as AppItemHolder
                }
                // The child row shows the server's alias, then bindServerView fills in delay, load
                // and flag.
                holder.title?.text = item.alias
                bindServerView(holder, item)
                return view
            }
            else -> {
                val holder: IconTextHolder
                val view: View
                if (convertView == null) {
                    holder = IconTextHolder()
                    view = inflater.inflate(R.layout.item_faq_sub, parent, false)
                    holder.title = view.findViewById(R.id.tv_item_faq_sub_title)
                    view.tag = holder
                } else {
                    view = convertView
                    holder = view.tag as IconTextHolder
                }
                holder.title?.text = (items as Array<String>)[group]
                return view
            }
        }
    }

    override fun getChildrenCount(group: Int): Int {
        // A server group whose children list is null reports zero children instead of failing; FAQ
        // groups always report one.
        return when {
            viewType != Faq -> {
                if((items as ArrayList<ServerGroupData>)[group].children==null) 0 else
                    (items as ArrayList<ServerGroupData>)[group].children.size
            }
            else -> 1
        }
    }

    override fun getGroup(group: Int): Any {
        return when {
            viewType != Faq -> (items as ArrayList<ServerGroupData>)[group]
            else -> (data as Array<String>)[group]
        }
    }

    override fun getGroupCount(): Int {
        return when {
            viewType != Faq -> (items as ArrayList<ServerGroupData>).size
            else -> (data as Array<String>).size
        }
    }

    override fun getGroupId(group: Int): Long {
        return when {
            viewType != Faq -> {
                group.toLong()
            }
            else -> group.toLong()
        }
    }

    override fun getGroupView(group: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        when {
            viewType != Faq -> {
                val holder: IconViewHolder
                val view: View
                if (convertView == null) {
                    holder = IconViewHolder()
                    view = inflater.inflate(R.layout.item_server_group, parent, false)
                    holder.title = view.findViewById(R.id.tvItemCountry)
                    holder.subtitle = view.findViewById(R.id.tvItemTime)
                    holder.status = view.findViewById(R.id.tvItemLoad)
                    holder.icon = view.findViewById(R.id.ivItemFlag)
                    holder.badge = view.findViewById(R.id.iv_expand)
                    view.tag = holder
                } else {
                    view = convertView
                    holder = view.tag as IconViewHolder
                }
                val item = (items as ArrayList<ServerGroupData>)
                // The group row's delay, load and flag come from the group's fasterServer, not
                // from a summary of all its children.
                val server = item[group].fasterServer
                // The auto group has no expand arrow; other groups show the country and their
                // child count, so a group with three servers reads as its country followed by (3),
                // with the arrow flipped to match isExpanded.
                if (item[group].isAuto) {
                    holder.title!!.text = "Auto-Select"
                    holder.badge?.visibility = View.GONE
                } else {
                    holder.title!!.text = "${server.country} (${item[group].children.size})"
                    holder.badge?.visibility = View.VISIBLE
                    if (isExpanded) {
                        holder.badge?.setImageResource(R.drawable.apps_arrow_up)
                    } else {
                        holder.badge?.setImageResource(R.drawable.apps_arrow_down)
                    }
                }
                // IconViewHolder is accepted where an AppItemHolder is required, so it carries the
                // same subtitle, status and icon fields.
                bindServerView(holder, server)
                return view
            }
            else -> {
                val holder: IconTextHolder
                val view: View
                if (convertView == null) {
                    holder = IconTextHolder()
                    view = inflater.inflate(R.layout.item_faq, parent, false)
                    holder.title = view.findViewById(R.id.tv_item_faq_title)
                    holder.icon = view.findViewById(R.id.iv_item_faq_icon)
                    view.tag = holder
                } else {
                    view = convertView
                    holder = view.tag as IconTextHolder
                }
                // The FAQ group icon switches between two drawables to mirror the expanded state;
                // it is reset on every call, so recycled views never keep a stale icon.
                if (isExpanded) {
                    holder.icon?.setImageResource(R.drawable.icon_faq_expand)
                } else {
                    holder.icon?.setImageResource(R.drawable.icon_faq)
                }
                holder.title?.text = (data as Array<String>)[group]
                return view
            }
        }
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(group: Int, child: Int): Boolean {
        return when {
            // Only server rows can be selected; FAQ answer rows are display only.
            viewType != Faq -> true
            else -> false
        }
    }

    private fun bindServerView(holder: AppItemHolder, bean: ServerEntity) {
        holder.subtitle?.text = "${bean.delay}ms"
        holder.status?.text = "${bean.load}%"
        // Delay colour: 800 or more is red, 300 to 799 yellow, below that green; for example a
        // delay of 450 shows 450ms in yellow.
        if (bean.delay>=800){
            holder.subtitle?.setTextColor(Color.RED)
        }else if (bean.delay>=300){
            holder.subtitle?.setTextColor(Color.YELLOW)
        }else{
            holder.subtitle?.setTextColor(Color.GREEN)
        }
        // Load uses 70 and 50 as cut-offs, so a load of 72 shows 72% in red and a load of 55 shows
        // 55% in yellow.
        if (bean.load>=70){
            holder.status?.setTextColor(Color.RED)
        }else if (bean.load>=50){
            holder.status?.setTextColor(Color.YELLOW)
        }else{
            holder.status?.setTextColor(Color.GREEN)
        }

        // Valid only in server mode, where data holds the context; the flag is looked up as a
        // drawable named after bean.country in lowercase.
        val context = (data as Context)
        var resourceId =
            context.resources.getIdentifier(
                bean.country.lowercase(Locale.ROOT),
                "drawable",
                context.packageName
            )
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws, which switches
        // to the generic other drawable; the drawable loaded here is discarded, because the call
        // only checks that it exists.
        try {
            context.resources.getDrawable(resourceId)
        } catch (e: Exception) {
            // no flag for this country
            resourceId= R.drawable.other
        }
        holder.icon?.setImageResource(resourceId)
    }
}
