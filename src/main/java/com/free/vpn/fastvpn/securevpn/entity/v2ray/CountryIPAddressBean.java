/*
 * Mutable serializable record of one address with ip, port, country and name, set together by the
 * constructor or one at a time through the setters; no argument is checked, so any field may be
 * null.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray;

import java.io.Serializable;

/**
 * 国家 IP 地址。
 */
@SuppressWarnings("unused")
public final class CountryIPAddressBean implements Serializable {
    /**
     * Stores each argument as given, nulls included.
     */
    public CountryIPAddressBean(String ip, Integer port, String country, String name) {
        this.ip = ip;
        this.port = port;
        this.country = country;
        this.name = name;
    }


    public final String getCountry() {
        return this.country;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getPort() {
        return this.port;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPort(Integer port) {
        this.port = port;
    }


    @Override
    public String toString() {
        return "CountryIPAddressBean(ip=" + this.ip + ", port=" + this.port + ", country=" + this.country + ")";
    }

    private String ip;
    /**
     * Boxed Integer, so port can be null; unboxing it to an int then throws NullPointerException.
     */
    private Integer port;
    private String country;
    private String name;

}
