/*
 * Groups servers for display: a flag marking the group as automatic, one preferred server and the
 * list of child servers. The constructor and setters store the given references directly, so later
 * changes to the caller's list show through.
 */
package com.free.vpn.fastvpn.securevpn.entity;

import java.util.List;

public class ServerGroupData {

    public ServerGroupData(boolean isAuto, ServerEntity fasterServer, List<ServerEntity> children) {
        this.isAuto = isAuto;
        this.fasterServer = fasterServer;
        this.children = children;
    }

    private boolean isAuto;
    private ServerEntity fasterServer;
    private List<ServerEntity> children;

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public ServerEntity getFasterServer() {
        return fasterServer;
    }

    public void setFasterServer(ServerEntity fasterServer) {
        this.fasterServer = fasterServer;
    }

    public List<ServerEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ServerEntity> children) {
        this.children = children;
    }
}
