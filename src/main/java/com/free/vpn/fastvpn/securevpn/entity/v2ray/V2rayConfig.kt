package com.free.vpn.fastvpn.securevpn.entity.v2ray

/**
 * The parts of a V2Ray JSON config the app reads (parsed by Gson; other fields are ignored).
 */
data class V2rayConfig(
    val inbounds: List<InboundBean>,
    val outbounds: List<OutboundBean>
) {
    data class InboundBean(val tag: String?, val port: Int, val protocol: String, val listen: String?)

    data class OutboundBean(val tag: String?, val protocol: String, val settings: OutSettingsBean?) {
        /** vmess/vless list their server under vnext, the other protocols under servers. */
        data class OutSettingsBean(val vnext: List<ServerBean>?, val servers: List<ServerBean>?)

        data class ServerBean(val address: String?, val port: Int?)

        private fun server(): ServerBean? = (settings?.vnext ?: settings?.servers)?.firstOrNull()

        fun getServerAddress(): String? = server()?.address

        fun getServerPort(): Int? = server()?.port
    }

    /** The first outbound that leads to a proxy server (not freedom, blackhole or dns). */
    fun getProxyOutbound(): OutboundBean? =
        outbounds.firstOrNull { it.protocol in listOf("vmess", "vless", "shadowsocks", "socks", "trojan", "http", "wireguard") }
}
