/*
 * Two-level holder: an IpData wraps one DnsBean carrying geo and ip strings, and either level
 * stays null until set.
 */
package com.free.vpn.fastvpn.securevpn.entity;

public class IpData{

    private DnsBean dns;

    public DnsBean getDns() {
        return dns;
    }

    public void setDns(DnsBean dns) {
        this.dns = dns;
    }

    /**
     * Being static, the nested class can be created without an enclosing IpData instance.
     */
    public static class DnsBean {
        private String geo;
        private String ip;

        public String getGeo() {
            return geo;
        }

        public String getIp() {
            return ip;
        }

        public void setGeo(String geo) {
            this.geo = geo;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
