package com.free.vpn.fastvpn.securevpn.entity.v2ray

/**
 * The "api" part of the backend config: the traffic report's interval (seconds) and URL.
 */
data class Api(
    val metric: Metric?
)
