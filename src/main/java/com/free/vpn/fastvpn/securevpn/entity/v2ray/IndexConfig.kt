/*
 * Holds a server list, two string lists and three string settings; every field is nullable and
 * defaults to null.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray

import com.free.vpn.fastvpn.securevpn.entity.Server

data class IndexConfig(
    var server_list: List<Server>? = null,
    var gh_list: List<String>? = null,
    var gw_list: List<String>? = null,
    var retry: String? = null,
    var benchmark: String? = null,
    var guaranteed: String? = null
)
