/*
 * Orders service groups first by a wrapped comparator and breaks its ties by priority, highest
 * first; with equal primary keys, priorities 5 and 2 sort as 5 then 2.
 */
package app.server;

import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServiceGroup;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PriorityComparator implements Comparator {
    public final Comparator delegate;

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.delegate.compare(obj, obj2);

        // Ties are ordered by descending priority.
        if (compare == 0) {
            return ComparisonsKt.compareValues(Integer.valueOf(((ServiceGroup) obj2).getPriority()), Integer.valueOf(((ServiceGroup) obj).getPriority()));
        }

        return compare;
    }

    public PriorityComparator(ServerComparator comparator) {
        this.delegate = comparator;
    }
}
