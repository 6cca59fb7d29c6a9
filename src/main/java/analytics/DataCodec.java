package analytics;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The server list's encoding in the backend protocol (fast_connect_v8.php): Base64 of the UTF-8
 * ServerData JSON. The stub server encodes the same way. Text that is no Base64 decodes to "".
 */
public final class DataCodec {
    private DataCodec() {
    }

    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
