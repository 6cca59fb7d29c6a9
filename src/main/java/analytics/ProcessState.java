/*
 * Enumerates process states, each carrying an integer code of -1, 0 or 1.
 */
package analytics;

public enum ProcessState {
  UNKNOWN(-1),
  FOREGROUND(0),
  BACKGROUND(1);

  ProcessState(int value) {
    this.value = value;
  }

  public final int value;
}
