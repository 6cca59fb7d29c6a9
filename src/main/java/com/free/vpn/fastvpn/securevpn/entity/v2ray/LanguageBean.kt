/*
 * Language entry made of three non-null strings and a mutable select flag.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray

data class LanguageBean(
    var c: String,
    var lan: String,
    var name: String,
    var select: Boolean
)
