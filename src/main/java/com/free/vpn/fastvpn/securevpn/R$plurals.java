/*
 * Supplies plurals IDs, read with getQuantityString(id, count), which picks the wording for the
 * given count.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$plurals {
    public static int clear_crl_cache_msg = 2131623936;
    public static int retry_in = 2131623938;

    private R$plurals() {
    }
}
