/*
 * Holds one setting row as title, content and key strings, all non-null.
 */
package com.free.vpn.fastvpn.securevpn.entity

data class SettingData(
    val title: String,
    val content: String,
    val key: String
)
