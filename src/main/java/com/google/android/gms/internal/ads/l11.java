/*
 * Obtains one sun.misc.Unsafe instance in a static initializer and records the memory offsets of
 * three fields of n11 and two of m11. Every overriding method then reaches those fields through
 * the shared static x and an offset. d and g loop on a read followed by an update until the
 * owner's field holds its class's shared constant, and they return whatever was there before. j
 * and k write a node field directly with putObject.
 */
package com.google.android.gms.internal.ads;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

/** Performs the atomic field updates on n11 and m11 through Unsafe field offsets. */
public final class l11 extends y30 {
    public static final long z;
    public static final long y;
    public static final long A;
    public static final long B;
    public static final long C;
    public static final Unsafe x;

    static {
        Unsafe unsafe;
        try {
            unsafe = Unsafe.getUnsafe();
        } catch (SecurityException e) {
            try {
                // When direct access is refused, k11(0) is run as a privileged action; its failure
                // is rethrown with the underlying cause, so class initialization fails.
                unsafe = (Unsafe) AccessController.doPrivileged(new k11(0));
            } catch (PrivilegedActionException ex) {
                throw new RuntimeException("Could not initialize intrinsics", ex.getCause());
            }
        }
        try {
            // Fields are found by name, so renaming one in n11 or m11 breaks initialization; note
            // that z holds the offset of "y" and y holds that of "x".
            z = unsafe.objectFieldOffset(n11.class.getDeclaredField("y"));
            y = unsafe.objectFieldOffset(n11.class.getDeclaredField("x"));
            A = unsafe.objectFieldOffset(n11.class.getDeclaredField("t"));
            B = unsafe.objectFieldOffset(m11.class.getDeclaredField("a"));
            C = unsafe.objectFieldOffset(m11.class.getDeclaredField("b"));
            x = unsafe;
        } catch (Exception e) {
            dy0.a(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public final e11 d(n11 owner) {
        e11 tombstone = e11.d;
        e11 current;
        do {
            current = owner.x;
            if (tombstone == current) {
                return current;
            }
        } while (!l(owner, current, tombstone));
        return current;
    }

    @Override
    public final m11 g(n11 owner) {
        m11 tombstone = m11.c;
        m11 current;
        do {
            current = owner.y;
            if (tombstone == current) {
                return current;
            }
        } while (!n(owner, current, tombstone));
        return current;
    }

    public l11() {
        super(5, 0);
    }

    @Override
    public final void j(m11 node, m11 next) {
        x.putObject(node, C, next);
    }

    @Override
    public final void k(m11 node, Thread thread) {
        x.putObject(node, B, thread);
    }

    @Override
    public final boolean l(n11 owner, e11 expected, e11 update) {
        return p11.a(x, owner, y, expected, update);
    }

    @Override
    public final boolean m(n11 owner, Object expected, Object update) {
        return p11.a(x, owner, A, expected, update);
    }

    @Override
    public final boolean n(n11 owner, m11 expected, m11 update) {
        return p11.a(x, owner, z, expected, update);
    }
}
