package com.free.vpn.fastvpn.securevpn.entity.v2ray

/**
 * What is kept per server beside its config (JSON in the SERVER_AFF store): the last measured delay.
 */
data class ServerAffiliationInfo(var testDelayMillis: Long = 0L)
