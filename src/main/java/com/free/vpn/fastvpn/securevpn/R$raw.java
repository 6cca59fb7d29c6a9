/*
 * Supplies raw resource IDs; openRawResource(id) returns an InputStream over the file's bytes,
 * which the caller must close.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$raw {
    public static int default_config = 2131689472;
    public static int loacal_config = 2131689474;

    private R$raw() {
    }
}
