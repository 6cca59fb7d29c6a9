/*
 * Read-only pair of an Int duration and a URL; toString wraps the URL in single quotes.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray

data class Metric(
    val duration: Int,
    val url: String
) {
    override fun toString(): String = "Metric(duration=$duration, url='$url')"
}
