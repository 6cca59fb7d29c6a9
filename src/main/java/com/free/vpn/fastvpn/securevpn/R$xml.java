/*
 * Supplies XML resource IDs, which getXml opens as an XmlResourceParser that the caller walks and
 * then closes.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$xml {
    public static int network_security_config = 2131951616;
    public static int remote_config_defaults = 2131951617;

    private R$xml() {
    }
}
