package com.free.vpn.fastvpn.securevpn.entity;

/**
 * A backend host of the server list's "ips" (JSON {"host": "..."}): "address[:port]", or a whole URL.
 */
public class IPEntity {
    private String host;

    public IPEntity(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
