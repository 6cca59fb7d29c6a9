package dialog

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.activity.MainActivity

/**
 * The main screen's disconnect question (layout_disconnect_dialog). Disconnect asks for the ad,
 * whose close stops the VPN (pendingAction 2); Cancel only closes the dialog.
 */
class MainDialog(activity: MainActivity) : AlertDialog(activity) {
    @JvmField
    var owner: MainActivity = activity

    init {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.layout_disconnect_dialog, null, false)
        view.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_disconnect_btn).setOnClickListener {
            dismiss()
            owner.pendingAction = 2
            owner.showInterstitialAd()
        }
        setView(view)
    }
}
