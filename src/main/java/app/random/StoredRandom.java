/*
 * Takes its Random from implStorage on every call and null-checks the stored value before the
 * cast, so it holds no Random of its own.
 */
package app.random;

import checks.NullChecks;
import threads.LocalValue;

import java.util.Random;

public final class StoredRandom extends BaseRandom {
    public final LocalValue implStorage = new LocalValue(8);

    @Override
    public final Random getRandom() {
        Object value = this.implStorage.get();
        NullChecks.checkExpressionValue(value, "implStorage.get()");
        return (Random) value;
    }
}
