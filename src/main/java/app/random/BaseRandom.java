/*
 * Adapts java.util.Random to RandomSource: subclasses supply the Random, and both int methods
 * forward to it on each call.
 */
package app.random;

import java.util.Random;

public abstract class BaseRandom extends RandomSource {
    @Override
    public final int nextInt2() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextIntBounded(int bound) {
        return getRandom().nextInt(bound);
    }

    public abstract Random getRandom();
}
