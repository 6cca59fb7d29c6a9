/*
 * Forwards both methods to RandomSource.shared and keeps no state of its own, so a serialized copy
 * still uses the shared source.
 */
package app.random;

import java.io.Serializable;

public final class DelegatingRandom extends RandomSource implements Serializable {
    @Override
    public final int nextInt2() {
        return RandomSource.shared.nextInt2();
    }

    @Override
    public final int nextIntBounded(int bound) {
        return RandomSource.shared.nextIntBounded(bound);
    }
}
