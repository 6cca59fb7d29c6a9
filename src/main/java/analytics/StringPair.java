package analytics;

/**
 * A pair of {@link String} elements.
 */
public final class StringPair {
    /**
     * Either element may be null; the constructor stores both exactly as given.
     */
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
