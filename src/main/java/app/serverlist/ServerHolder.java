/*
 * Keeps the server list state in static fields. parseServerData decodes a string with DataCodec,
 * parses it into ServerData and stores it. groupServersByCountry then needs that stored serverData
 * to sort its servers and index them by country.
 */
package app.serverlist;

import com.free.vpn.fastvpn.securevpn.entity.ServerData;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import analytics.DataCodec;
import app.logging.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.Gson;

public abstract class ServerHolder {
    public static ServerEntity bestServer;

    public static ServerEntity currentServer;

    public static final ServerEntity emptyServer = new ServerEntity();

    public static boolean loaded;

    public static LinkedHashMap serversByCountry;
    public static List serverList;

    public static ServerData serverData;








    public static ServerData parseServerData(String str) {
        // If the decoded data has no servers, null is returned and the stored serverData is left
        // as it was. Valid input is decoded and parsed a second time below.
        if (!isValidServerData(str)) {
            return null;
        }
        String decode = DataCodec.decode(str);
        String concat = "initServerListData " + decode;
        AppLog.logMessage(concat);

        ServerData fromJson = new Gson().fromJson(decode, ServerData.class);
        serverData = fromJson;
        return fromJson;
    }

    public static boolean isValidServerData(String str) {
        String decode = DataCodec.decode(str);
        ServerData fromJson = new Gson().fromJson(decode, ServerData.class);


        return !(fromJson == null || fromJson.getServers() == null || fromJson.getServers().size() == 0);
    }

    public static void groupServersByCountry() {

        // The sort works in place on the stored list, so serverData's own servers end up in
        // ascending delay order.
        Collections.sort(serverData.getServers(), new ServerComparator(0));
        LinkedHashMap linkedHashMap = new LinkedHashMap();

        // The map keeps first-seen order, so countries appear in the order of their fastest
        // server. The alias is the country as written plus its position in the group: two "US"
        // servers with delays 30 and 80 become "US1" and "US2". Keys are lowercased, so "us" and
        // "US" share one group.
        for (ServerEntity serverEntity : serverData.getServers()) {
            String lowerCase = serverEntity.getCountry().toLowerCase();

            if (!linkedHashMap.containsKey(lowerCase) && linkedHashMap.get(lowerCase) == null) {
                linkedHashMap.put(lowerCase, new ArrayList());
            }
            ((ArrayList) linkedHashMap.get(lowerCase)).add(serverEntity);

            serverEntity.setAlias(serverEntity.getCountry() + ((ArrayList) linkedHashMap.get(lowerCase)).size());
        }
        serversByCountry = linkedHashMap;

    }

    static {
        // The state starts with an empty list and map and with loaded already true, before any
        // data is parsed.
        List arrayList = new ArrayList();

        serverList = arrayList;
        serversByCountry = new LinkedHashMap();
        loaded = true;
    }
}
