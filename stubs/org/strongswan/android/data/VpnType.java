// Stand-in for strongSwan's org.strongswan.android.data.VpnType (not served): the profile kinds and their features.
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP(VpnTypeFeature.USER_PASS),
    IKEV2_CERT(VpnTypeFeature.CERTIFICATE);

    public enum VpnTypeFeature {
        CERTIFICATE,
        USER_PASS
    }

    private final VpnTypeFeature feature;

    VpnType(VpnTypeFeature feature) {
        this.feature = feature;
    }

    public boolean has(VpnTypeFeature f) {
        return feature == f;
    }
}
