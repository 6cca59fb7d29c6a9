/*
 * Declares five constant keys with no fields or behavior; callers use them by name.
 */
package com.free.vpn.fastvpn.securevpn.utils;

public enum FireKeys {
    v1_ad_banner_keys, v1_ad_card_keys, v1_ad_full_keys, newservers, newhttpservers
}
