package app.server2;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class ServerComparator implements Comparator {
    public final int kind;


    public ServerComparator(int i) {
        this.kind = i;

    }


    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;

        // Kind 0 orders servers by ascending delay.
        switch (i) {
            case 0:
                ServerEntity serverEntity = (ServerEntity) obj;
                ServerEntity serverEntity2 = (ServerEntity) obj2;
                long delay = serverEntity.getDelay();
                long delay2 = serverEntity2.getDelay();
                // Explicit comparison avoids the overflow that subtracting two longs could cause.
                if (delay < delay2) {
                    return -1;
                }
                else if (delay == delay2) {
                    return 0;
                } else {
                    return 1;
                }
            case 1:
                d3.v0_2 entry = (d3.v0_2) obj;
                d3.v0_2 entry2 = (d3.v0_2) obj2;
                return ((d3.x_2) entry).a_3.compareTo(((d3.x_2) entry2).a_3);
            // Kind 2 compares only the first f3.a_2.e characters of each file name. A shorter name
            // makes substring throw StringIndexOutOfBoundsException.
            case 2:
                File file = (File) obj;
                File file2 = (File) obj2;

                Charset charset = f3.a_2.d;
                String name = file.getName();
                int prefixLength = f3.a_2.e;
                String substring = name.substring(0, prefixLength);
                String substring2 = file2.getName().substring(0, prefixLength);

                return substring.compareTo(substring2);
            // Any other kind orders file names in descending order.
            default:
                File file3 = (File) obj;
                File file4 = (File) obj2;

                Charset charset2 = f3.a_2.d;
                return file4.getName().compareTo(file3.getName());
        }
    }
}
