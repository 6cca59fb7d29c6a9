// Stand-in for strongSwan's org.strongswan.android.data.VpnProfile (not served): one stored VPN profile.
package org.strongswan.android.data;

import java.util.UUID;

/**
 * strongSwan's class also has setters and gateway and certificate settings, while this stub is
 * read-only with these six values.
 */
public class VpnProfile {
    private final long id;
    private final UUID uuid;
    private final String name;
    private final String username;
    private final String password;
    private final VpnType vpnType;

    VpnProfile(long id, UUID uuid, String name, String username, String password, VpnType vpnType) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
        this.username = username;
        this.password = password;
        this.vpnType = vpnType;
    }

    public long getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VpnProfile && uuid.equals(((VpnProfile) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
