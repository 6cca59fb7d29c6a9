/*
 * Supplies mipmap IDs, resolved like drawables through getDrawable or setImageResource.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$mipmap {
    public static int ic_launcher = 2131558400;
    public static int icon_main_upgrade = 2131558401;

    private R$mipmap() {
    }
}
