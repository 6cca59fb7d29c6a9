package analytics

import android.app.Application
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import broadcast.ReceiverRegistry
import broadcast.ScreenState
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.entity.v2ray.CountryIPAddressBean
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServerAffiliationInfo
import com.google.android.gms.internal.ads.nj0
import com.google.android.gms.internal.ads.nv0
import com.google.android.gms.internal.ads.oe0
import com.google.android.gms.internal.ads.qe
import com.google.android.gms.internal.ads.t7
import com.google.android.gms.internal.ads.tg0
import com.google.android.gms.internal.ads.uf1
import com.google.android.gms.internal.ads.ve0
import com.tencent.mmkv.MMKV
import free.vpn.filter.unblock.proxy.hotspot.fastvpn.v2ray.viewmodel.MainViewModel
import helper.AppInfoHelper
import json.JsonCodec
import log.Logger2
import report.EventReporter
import storage.ServerInfoStore
import toast.ToastUtils
import app.vpn.service.V2RayManager
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

/**
 * 按类型分发各类系统广播
 */
class VpnEventReceiver(val type: Int, val target: Any) : BroadcastReceiver() {

    /**
     * This constructor takes the same two values in the other order and builds the same receiver.
     */
    constructor(target: Any, type: Int) : this(type, target)

    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context?, intent: Intent?) {
        // type decides both how a broadcast is handled and which class target must be. A
        // mismatched pair throws ClassCastException at the first cast.
        when (type) {
            0 -> (target as LiveValue).update(
                LocaleInfo(Locale.getDefault().language, Locale.getDefault().country)
            )
            1 -> BroadcastListener.onBroadcast(target as BroadcastListener, null)
            2 -> (target as LiveValue).update(TimeZone.getDefault().id)
            3 -> {
                context!!
                // The action is compared ignoring case. Any other action is ignored.
                if (intent!!.action.equals(ConnectivityManager.CONNECTIVITY_ACTION, true)) {// 网络状态发生变化
                    AppInfoHelper.refresh(context)
                    Tasks.onConnectivityChanged(target as Tasks)
                }
            }
            4 -> {
                val registry = target as ReceiverRegistry
                // Matching receivers are collected and then called, all while holding the
                // registry's lock. A receiver registered with several matching entries is called
                // once per entry.
                synchronized(registry) {
                    val matching = ArrayList<BroadcastReceiver>()
                    for (rec in registry.receivers as Map<*, *>) {
                        if ((rec.value as IntentFilter).hasAction(intent!!.action)) matching.add(rec.key as BroadcastReceiver)
                    }

                    val sz = matching.size
                    for (i in 0 until sz) matching[i].onReceive(context, intent)
                }
            }
            5 -> {
                // Only ACTION_USER_PRESENT sets the flag to true. ACTION_SCREEN_ON alone leaves it
                // unchanged.
                if (Intent.ACTION_USER_PRESENT == intent!!.action) {
                    (target as ScreenState).isScreenwordOn = true
                } else if (Intent.ACTION_SCREEN_OFF == intent.action) {
                    (target as ScreenState).isScreenwordOn = false
                }
            }
            6 -> (target as t7).d()
            7 -> (target as qe).c(3)
            8 -> {
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                var networkType = 0// 设置默认值
                run {
                    if (cm == null) return@run
                    val info = try {
                        cm.activeNetworkInfo
                    } catch (e: SecurityException) {// 没有得到网络权限
                        return@run
                    }
                    if (info == null || !info.isConnected) {
                        networkType = 1// 当前没有可用的网络
                        return@run
                    }

                    // Codes are: Wi-Fi 2, WiMAX 5, Ethernet 7, mobile by subtype, any other type
                    // 8.
                    networkType = when (info.type) {
                        ConnectivityManager.TYPE_WIFI -> 2
                        ConnectivityManager.TYPE_WIMAX -> 5
                        ConnectivityManager.TYPE_ETHERNET -> 7
                        ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> {// 移动网络, 按基带类型区分
                            // For mobile networks, subtypes not listed give 6. IWLAN is reported
                            // as 2, the same as Wi-Fi.
                            when (info.subtype) {
                                TelephonyManager.NETWORK_TYPE_GPRS,
                                TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                TelephonyManager.NETWORK_TYPE_UMTS,
                                TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EVDO_0,
                                TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSUPA,
                                TelephonyManager.NETWORK_TYPE_HSPA,
                                TelephonyManager.NETWORK_TYPE_IDEN,
                                TelephonyManager.NETWORK_TYPE_EVDO_B,
                                TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_HSPAP,
                                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                TelephonyManager.NETWORK_TYPE_LTE -> 5
                                TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                // NR gives 9 only when nj0.a is at least 29, and 0 otherwise.
                                TelephonyManager.NETWORK_TYPE_NR -> if (nj0.a >= 29) 9 else 0
                                else -> 6
                            }
                        }
                        else -> 8
                    }
                }

                val sdkInt = nj0.a
                // A state listener is only tried when sdkInt is at least 29 and the code is 5,
                // which covers both WiMAX and LTE.
                if (sdkInt >= 29 && networkType == 5) {
                    run {
                        val telManager = try {
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?// 基带管理器
                        } catch (e: RuntimeException) {
                            return@run
                        }
                        telManager!!

                        try {
                            val listener = oe0(target as ve0)// 网络连接的监听事件

                            // Below 31 it listens for service state changes. From 31 on it listens
                            // for display info changes.
                            if (sdkInt < 31) {
                                telManager.listen(listener, PhoneStateListener.LISTEN_SERVICE_STATE)
                            } else {
                                telManager.listen(listener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED)
                            }

                            telManager.listen(listener, PhoneStateListener.LISTEN_NONE)

                            // This returns from onReceive, so after a registration that succeeds,
                            // ve0.e is not called here.
                            return
                        } catch (e: RuntimeException) {
                            // 注册失败时直接上报当前网络类型
                        }
                    }
                }

                // This is reached when no listener was tried, when getting the telephony service
                // threw, or when registration threw.
                ve0.e(networkType, target as ve0)// 更新网络的连接状态
            }
            9 -> if (intent != null) {
                // SCREEN_OFF passes true. USER_PRESENT passes false. SCREEN_ON passes false only
                // when a KeyguardManager exists and input is not restricted. All other actions do
                // nothing.
                if (Intent.ACTION_SCREEN_OFF == intent.action) {
                    nv0.a(target as nv0, true)
                } else {
                    if (Intent.ACTION_USER_PRESENT != intent.action) {
                        if (Intent.ACTION_SCREEN_ON != intent.action) {
                            return
                        }
                        val keyguardManager = context!!.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                        if (keyguardManager == null || keyguardManager.inKeyguardRestrictedInputMode()) {
                            return
                        }
                    }
                    nv0.a(target as nv0, false)
                }
            }
            10 -> {
                val handlerOwner = target as uf1
                handlerOwner.b.post(tg0(handlerOwner, 15))
            }
            else -> {
                // A null intent or a missing "key" extra matches no branch, so the broadcast is
                // ignored.
                val key: Int? = intent?.getIntExtra("key", 0)
                when (key) {
                    100 -> {
                        val server = V2RayManager.currentServer
                        if (server != null) {
                            // For example, this gives "connect_success,0,<country>,<ip>". Nothing
                            // is reported when there is no current server.
                            val message = String.format("connect_success,%s,%s,%s", "0", server.country, server.ip)
                            EventReporter.getInstance(App.getInstance()).logEvent("connect_success")
                            EventReporter.getInstance(App.getInstance()).report(3, message)
                        }
                    }
                    // Each state branch writes the same code to vpnState and V2RayManager.state,
                    // keeping them equal: 2 running, 0 for keys 12 or 41, 1 for 31, 4 for 32.
                    11 -> {
                        Logger2.debug("MSG_STATE_RUNNING 11")
                        (target as MainViewModel).vpnState.value = 2
                        V2RayManager.state = 2
                    }
                    12, 41 -> {
                        (target as MainViewModel).vpnState.value = 0
                        V2RayManager.state = 0
                    }
                    31 -> {
                        val model = target as MainViewModel
                        ToastUtils.show(model.getApplication<Application>(), R.string.toast_services_success)
                        model.vpnState.value = 1
                        V2RayManager.state = 1
                        Objects.toString(intent!!.getSerializableExtra("content"))
                    }
                    32 -> {
                        val model = target as MainViewModel
                        ToastUtils.show(model.getApplication<Application>(), R.string.toast_services_failure)
                        model.vpnState.value = 4
                        V2RayManager.state = 4
                        // A missing server formats as "connect_failed,null,null".
                        val message = String.format(
                            "connect_failed,%s,%s",
                            V2RayManager.currentServer?.country,
                            V2RayManager.currentServer?.ip
                        )
                        EventReporter.getInstance(App.getInstance()).report(0, message)
                        EventReporter.getInstance(App.getInstance()).logEvent("connect_failed")
                    }
                    61 -> {
                        (target as MainViewModel).statusMessage.value = intent!!.getStringExtra("content")
                    }
                    71 -> {
                        // 保存节点的测速延迟
                        val pair = intent!!.getSerializableExtra("content") as Pair<String, Long>
                        val guid = pair.first
                        val delayMillis = (pair.second as Number).toLong()
                        // A blank guid drops the delay without storing anything.
                        if (guid.isBlank()) {
                            return
                        }
                        val json = (ServerInfoStore.mmkv.value as MMKV?)?.decodeString(guid)
                        // If no JSON is stored, or it is blank, a new record is started. Otherwise
                        // the stored fields are kept and only testDelayMillis is replaced.
                        var info: ServerAffiliationInfo? = if (json == null || json.isBlank()) {
                            null
                        } else {
                            JsonCodec().fromJson(ServerAffiliationInfo::class.java, json) as ServerAffiliationInfo?
                        }
                        if (info == null) {
                            info = ServerAffiliationInfo()
                        }
                        info.testDelayMillis = delayMillis
                        (ServerInfoStore.mmkv.value as MMKV?)?.encode(guid, JsonCodec().toJson(info))
                    }
                    99 -> {
                        Objects.toString(intent!!.getSerializableExtra("content"))
                        // currentServer may become null here. serverChanged is set to 1 on every
                        // such broadcast.
                        V2RayManager.currentServer = intent.getSerializableExtra("content") as CountryIPAddressBean?
                        (target as MainViewModel).serverChanged.value = 1
                    }
                    98 -> {
                        Logger2.debug("getIntent " + intent!!.getSerializableExtra("content"))
                    }
                }
            }
        }
    }

}
