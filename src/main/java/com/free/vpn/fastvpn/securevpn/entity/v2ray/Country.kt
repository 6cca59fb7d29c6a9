package com.free.vpn.fastvpn.securevpn.entity.v2ray

/**
 * A country code ([c], e.g. "GB") and its display name ([n]).
 */
data class Country(
    val c: String?,
    val n: String?
)
