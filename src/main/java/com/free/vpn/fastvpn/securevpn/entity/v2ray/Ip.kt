/*
 * Mutable holder for a country, host and type, all nullable strings.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray

data class Ip(
    var country: String?,
    var host: String?,
    var type: String?
)
