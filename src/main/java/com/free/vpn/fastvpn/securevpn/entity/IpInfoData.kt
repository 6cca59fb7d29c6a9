/*
 * Holds one IP lookup result: the queried address, status, location fields, ISP, organization and
 * latitude/longitude coordinates.
 */
package com.free.vpn.fastvpn.securevpn.entity

data class IpInfoData(
    val query: String,
    val status: String,
    val country: String,
    val countryCode: String,
    val region: String,
    val regionName: String,
    val city: String,
    val zip: String,
    val timezone: String,
    val isp: String,
    val org: String,
    val lat: Double,
    val lon: Double
)
