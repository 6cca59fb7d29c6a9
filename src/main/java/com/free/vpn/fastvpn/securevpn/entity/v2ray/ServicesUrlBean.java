/*
 * Immutable holder of string prefixes, service groups, a version string and two integer priority
 * lists. The constructor checks every argument for null with Kotlin's parameter check before
 * assigning anything, so a built instance never holds a null field. The lists are stored as
 * passed, not copied, so later changes made through the caller's references show through the
 * getters.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@SuppressWarnings("unused")
public final class ServicesUrlBean {
    private final List<String> prefixes;
    private final List<ServiceGroup> serviceGroups;
    private final String version;
    private final List<Integer> vipPriority;
    private final List<Integer> nonvipPriority;

    @Override
    public String toString() {
        // Prints version wrapped in single quotes.
        return "ServicesUrlBean(prefixes=" + this.prefixes  + ", serviceGroups="
            + this.serviceGroups + ", version='" + this.version + "')";
    }

    public ServicesUrlBean(List<String> prefixes, List<ServiceGroup> serviceGroups,
        String version, List<Integer> vipPriority, List<Integer> nonvipPriority) {
        // The checks run in parameter order, so the first null argument is the one reported.
        Intrinsics.checkNotNullParameter(prefixes, "prefixes");
        Intrinsics.checkNotNullParameter(serviceGroups, "serviceGroups");
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(vipPriority, "vipPriority");
        Intrinsics.checkNotNullParameter(nonvipPriority, "nonvipPriority");
        this.prefixes  = prefixes;
        this.serviceGroups = serviceGroups;
        this.version = version;
        this.vipPriority = vipPriority;
        this.nonvipPriority = nonvipPriority;
    }

    public final List<Integer> getNonvipPriority() {
        return this.nonvipPriority;
    }

    public final List<String> getPrefixes()  {
        return this.prefixes ;
    }

    public final List<ServiceGroup> getServiceGroups() {
        return this.serviceGroups;
    }

    public final String getVersion() {
        return this.version;
    }

    public final List<Integer> getVipPriority() {
        return this.vipPriority;
    }

}
