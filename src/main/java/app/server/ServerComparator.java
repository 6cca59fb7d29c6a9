/*
 * Holds several unrelated comparisons behind one Comparator, picked by kind: VIP-only service
 * groups first, servers by ascending delay, natural order, constructors by descending parameter
 * count, or strings compared from index 4 on.
 */
package app.server;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServiceGroup;

import java.lang.reflect.Constructor;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ServerComparator implements Comparator {
    public final int kind;

    @Override
    public final int compare(Object object, Object object2) {
        int kind = this.kind;

        switch (kind) {
            case 0:
                // Negating getVIPOnly makes VIP-only groups (false) sort before the others (true).
                return ComparisonsKt.compareValues(!((ServiceGroup) object).getVIPOnly(), !((ServiceGroup) object2).getVIPOnly());

            case 1:
                ServerEntity aConfig = (ServerEntity) object;
                ServerEntity bConfig = (ServerEntity) object2;
                // Lower delay first: 80 ms sorts before 200 ms.
                return Long.compare(aConfig.getDelay(), bConfig.getDelay());

            case 2:

                return ((Comparable) object).compareTo((Comparable) object2);

            case 3:

                // The arguments are swapped, so a constructor with 3 parameters sorts before one
                // with 1.
                return ComparisonsKt.compareValues(((Constructor) object2).getParameterTypes().length, ((Constructor) object).getParameterTypes().length);

            default:

                // Compares from the fifth character on, then by length.
                String str1 = (String) object;
                String str2 = (String) object2;
                Intrinsics.checkNotNullParameter(str1, "a");
                Intrinsics.checkNotNullParameter(str2, "b");
                int min = Math.min(str1.length(), str2.length());
                // Characters at indices 0 to 3 are never compared: "aaaaB" against "zzzzA" returns
                // 1 because index 4 holds 'B' against 'A'.
                int i = 4;
                while (true) {
                    if (i >= min) {
                        break;
                    }
                    char charAt = str1.charAt(i);
                    char charAt2 = str2.charAt(i);
                    if (charAt != charAt2) {
                        if (Intrinsics.compare(charAt, charAt2) < 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    } else {
                        i++;
                    }
                }
                // If all compared characters match, the shorter string comes first, so "abcdX"
                // sorts before "abcdXY".
                int length = str1.length();
                int length2 = str2.length();
                if (length == length2) {
                    return 0;
                }
                return length < length2 ? -1 : 1;
        }
    }


    public ServerComparator(int kind) {
        this.kind = kind;
    }
}
