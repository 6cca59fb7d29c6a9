/*
 * Mutable pair of a nullable key string and a nullable Int type.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray

data class MixedAdKey(
    var key: String?,
    var type: Int?
)
