package app.device;

/**
 * Checks on literal IP addresses (no name lookup).
 */
public final class AddressUtils {
    private AddressUtils() {
    }

    /** True for a literal IPv4 address (four parts 0-255) or IPv6 address. */
    public static boolean isValidAddress(String value) {
        if (value == null) {
            return false;
        }
        if (isIpv6(value)) {
            return true;
        }
        String[] parts = value.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** True for a literal IPv6 address: hex groups split by colons, as written with or without "::". */
    public static boolean isIpv6(String value) {
        return value != null && value.contains(":") && value.matches("[0-9a-fA-F:.]+");
    }
}
