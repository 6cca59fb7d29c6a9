/*
 * Orders either servers by delay or files by name, with the rule chosen by the kind given at
 * construction. The raw Comparator casts both arguments, so they must match the kind.
 */
package app.serverlist;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import java.io.File;
import java.util.Comparator;

public final class ServerComparator implements Comparator {
    public final int kind;


    public ServerComparator(int i) {
        this.kind = i;

    }


    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;

        // Kind 0 sorts by getDelay in ascending order: delays 50 and 120 give -1, so the 50 server
        // comes first, and equal delays tie at 0.
        switch (i) {
            case 0:
                ServerEntity serverEntity = (ServerEntity) obj;
                ServerEntity otherServer = (ServerEntity) obj2;
                long delay = serverEntity.getDelay();
                long otherDelay = otherServer.getDelay();
                if (delay < otherDelay) {
                    return -1;
                }
                else if (delay == otherDelay) {
                    return 0;
                } else {
                    return 1;
                }
            default:
                File firstFile = (File) obj;
                File secondFile = (File) obj2;

                // Any other kind compares the second name with the first, which reverses the
                // order, so "b.log" sorts before "a.log".
                return secondFile.getName().compareTo(firstFile.getName());
        }
    }
}
