/*
 * Five routing modes, each mapped to a string code from "0" to "4" in declaration order and read
 * through getValue.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray;

public enum ERoutingMode {
    GLOBAL_PROXY("0"),
    BYPASS_LAN("1"),
    BYPASS_MAINLAND("2"),
    BYPASS_LAN_MAINLAND("3"),
    GLOBAL_DIRECT("4");

    private final String value;

    ERoutingMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
