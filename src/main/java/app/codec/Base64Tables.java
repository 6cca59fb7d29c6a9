package app.codec;

import analytics.VersionGate;

/** Base64 alphabet tables; the URL-safe alphabet is built but not kept. */
public abstract class Base64Tables {

    public static final byte[] STANDARD_ALPHABET =
            VersionGate.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                    .bytes;

    static {
        // Runs once when the class loads; the returned value is not stored anywhere.
        VersionGate.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
