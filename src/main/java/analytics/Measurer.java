/*
 * Callback that measures a Stage and returns the result as an int.
 */
package analytics;

public interface Measurer {
    int measure(Stage stage);
}
