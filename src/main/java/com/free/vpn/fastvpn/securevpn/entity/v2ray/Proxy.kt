/*
 * Read-only holder of a failover string and a list of protocol strings.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray

data class Proxy(
    val failover: String,
    val protocols: List<String>
)
