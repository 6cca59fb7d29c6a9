/*
 * Exposes the single array resource ID, which is read through the array getters of Resources
 * rather than used as a value.
 */
package com.free.vpn.fastvpn.securevpn;

/**
 * Never instantiated, because the constructor is private; callers read the static field directly.
 */
public final class R$array {
    public static int bypass_private_ip_address = 2130903040;

    private R$array() {
    }
}
