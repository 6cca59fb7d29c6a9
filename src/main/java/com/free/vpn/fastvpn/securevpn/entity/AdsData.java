/*
 * Mutable holder of ad settings: five lists of strings, a rate and two counters. Most getters
 * return the stored reference as it is, so the caller gets the same list and may get null. Only
 * getC_code and getNative_max_click substitute a value when the field is null.
 */
package com.free.vpn.fastvpn.securevpn.entity;

import java.util.ArrayList;
import java.util.List;

public class AdsData {
    private List<String> banner;
    private List<String> c_code;
    private List<String> inter;

    private List<String> native_card;

    private List<String> native_full;

    /**
     * This field has no default, so its getter can return null. Unboxing that result to int throws
     * a NullPointerException.
     */
    private Integer native_full_rate;
    /**
     * The field starts at 5, but setSkip_sec(null) stores null, and getSkip_sec then returns null
     * with no fallback.
     */
    private Integer skip_sec = 5;
    private Integer native_max_click = 5;

    public List<String> getBanner() {
        return banner;
    }

    public List<String> getC_code() {
        // Never returns null. When the field is unset, each call returns a fresh empty list, so
        // items added to it are not kept.
        return c_code == null ? new ArrayList<>() : c_code;
    }

    public List<String> getInter() {
        return inter;
    }

    public List<String> getNative_card() {
        return native_card;
    }

    public List<String> getNative_full() {
        return native_full;
    }

    public Integer getNative_full_rate() {
        return native_full_rate;
    }

    public Integer getNative_max_click() {
        // A null stored by the setter or by deserialization still reads as 5.
        return native_max_click == null ? 5 : native_max_click;
    }

    public Integer getSkip_sec() {
        return skip_sec;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public void setC_code(List<String> c_code) {
        this.c_code = c_code;
    }

    public void setInter(List<String> inter) {
        this.inter = inter;
    }

    public void setNative_card(List<String> native_card) {
        this.native_card = native_card;
    }

    public void setNative_full(List<String> native_full) {
        this.native_full = native_full;
    }

    public void setNative_full_rate(Integer native_full_rate) {
        this.native_full_rate = native_full_rate;
    }

    public void setNative_max_click(Integer native_max_click) {
        this.native_max_click = native_max_click;
    }

    public void setSkip_sec(Integer skip_sec) {
        this.skip_sec = skip_sec;
    }
}
