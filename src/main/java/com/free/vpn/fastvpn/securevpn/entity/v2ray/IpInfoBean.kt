/*
 * Eight nullable string fields about an IP, each one required by the constructor.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray

data class IpInfoBean(
    var city: String?,
    var country: String?,
    var hostname: String?,
    var ip: String?,
    var loc: String?,
    var org: String?,
    var region: String?,
    var timezone: String?
)
