/*
 * Compares two nl1 entries by passing their fields D, H, A and C, then G with the m01.t
 * comparator, then J and K through one fz0 chain, and returns that chain's a() result.
 */
package com.google.android.gms.internal.ads;

import java.util.Comparator;

public final class ll1 implements Comparator {
    /**
     * Shared instance; compare keeps no state, so one object can serve every caller.
     */
    public static final ll1 t = new ll1();

    @Override
    public final int compare(Object lhs, Object rhs) {
        nl1 first = (nl1) lhs;
        nl1 second = (nl1) rhs;
        fz0 chain = fz0.a.d(first.D, second.D).b(first.H, second.H).d(true, true).d(first.A, second.A).d(first.C, second.C);
        Integer firstValue = first.G;
        Integer secondValue = second.G;
        fz0 withOrder = chain.c(firstValue, secondValue, m01.t);
        boolean secondFlag = second.J;
        boolean firstFlag = first.J;
        fz0 withFlag = withOrder.d(firstFlag, secondFlag);
        boolean secondOtherFlag = second.K;
        boolean firstOtherFlag = first.K;
        fz0 withOtherFlag = withFlag.d(firstOtherFlag, secondOtherFlag);
        // The last tie-break only applies when both flags of the first entry are set.
        return (firstFlag && firstOtherFlag ? withOtherFlag.b(first.L, second.L) : withOtherFlag).a();
    }
}
