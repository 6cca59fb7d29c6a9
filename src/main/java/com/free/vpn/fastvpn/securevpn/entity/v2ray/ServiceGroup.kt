package com.free.vpn.fastvpn.securevpn.entity.v2ray

/**
 * One V2Ray service group of the backend's group list; /getService gives the config of its id.
 */
data class ServiceGroup(
    val VIPOnly: Boolean,
    val servers: List<String>,
    val country: String,
    val id: Int,
    val name: String,
    val priority: Int,
    val type: Int,
    var selected: Boolean
)
