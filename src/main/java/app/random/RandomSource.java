/*
 * Base for int random sources; shared comes from the platform default, and serialInstance forwards
 * to it when called.
 */
package app.random;

import platform.PlatformSupport;

public abstract class RandomSource {
    public static final DelegatingRandom serialInstance = new DelegatingRandom();
    public static final RandomSource shared = PlatformSupport.INSTANCE.defaultRandom();

    public abstract int nextInt2();

    public abstract int nextIntBounded(int bound);
}
