/*
 * Immutable wrapper around one Api value; the Kotlin null check in the constructor throws before
 * the field is assigned, so getApi never returns null.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class AllConfigPrefixBean {
    private final Api api;

    public AllConfigPrefixBean(Api api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Api getApi() {
        return this.api;
    }

    @Override
    public String toString() {
        return "AllConfigPrefixBean(api=" + this.api + ")";
    }
}
