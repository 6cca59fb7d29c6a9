/*
 * Mutable holder for a list of Country entries; getData returns null until setData is called.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray;

import java.util.List;

public final class CountryBean {
    private List<Country> data;

    public final List<Country> getData() {
        return data;
    }

    public final void setData(List<Country> data) {
        this.data = data;
    }
}
