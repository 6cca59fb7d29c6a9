/*
 * Mutable aggregate of configuration values. It holds two strings, a list of strings, the server
 * list, a list of IPEntity and three integer settings, together with a fixed table of flag image
 * ids. The accessors pass stored references through unchanged, so the lists may be null when they
 * were never set.
 */
package com.free.vpn.fastvpn.securevpn.entity;

import com.free.vpn.fastvpn.securevpn.R;

import java.util.List;

public class ServerData {
    private String ph_string;

    private String cf_string;

    private List<String> gh_list;

    /**
     * The accessors are named getServers and setServers while the field is server_list. Anything
     * that maps values by field name sees server_list.
     */
    private List<ServerEntity> server_list;

    private List<IPEntity> ips;
    /**
     * The int fields read 0 when unset, unlike the Integer fields in AdsData, which read null.
     */
    private int upgrade;
    private int max_ad_clicks;

    private int usping;

    /**
     * Twenty-eight drawable resource ids in a fixed order, ending with other. The position of each
     * entry is the only link between an index and its image.
     */
    private int[] iconImg = {R.drawable.ca, R.drawable.de, R.drawable.dk, R.drawable.es, R.drawable.fr,
            R.drawable.id, R.drawable.in_, R.drawable.jp, R.drawable.kr
            , R.drawable.nl, R.drawable.ru, R.drawable.sg, R.drawable.uk, R.drawable.us
            , R.drawable.lu, R.drawable.au, R.drawable.ch, R.drawable.cs, R.drawable.fi
            , R.drawable.il, R.drawable.it, R.drawable.no, R.drawable.pl, R.drawable.ro
            , R.drawable.rsa, R.drawable.tr, R.drawable.ukr, R.drawable.other};

    public int getUsping() {
        return usping;
    }

    public void setUsping(int usping) {
        this.usping = usping;
    }

    public String getPh_string() {
        return ph_string;
    }

    public String getCf_string() {
        return cf_string;
    }

    public List<String> getGh_list() {
        return gh_list;
    }

    public List<ServerEntity> getServers() {
        return server_list;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public List<IPEntity> getIps() {
        return ips;
    }

    public int getMax_ad_clicks() {
        return max_ad_clicks;
    }

    public void setMax_ad_clicks(int max_ad_clicks) {
        this.max_ad_clicks = max_ad_clicks;
    }

    public void setIps(List<IPEntity> ips) {
        this.ips = ips;
    }

    public void setPh_string(String ph_string) {
        this.ph_string = ph_string;
    }

    public void setCf_string(String cf_string) {
        this.cf_string = cf_string;
    }

    public void setGh_list(List<String> gh_list) {
        this.gh_list = gh_list;
    }

    public void setServers(List<ServerEntity> server_list) {
        this.server_list = server_list;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }
}
