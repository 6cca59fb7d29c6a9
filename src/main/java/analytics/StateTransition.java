/*
 * Pairs two state snapshots; toString joins them after the labels Previous and Current and needs
 * both to be non-null.
 */
package analytics;

public final class StateTransition {
  public final StateSnapshot previous;
  public final StateSnapshot current;

  public StateTransition(StateSnapshot previous, StateSnapshot current) {
    this.previous = previous;
    this.current = current;
  }

  @Override
  public final String toString() {
    return "Previous" + this.previous.toString() + "Current" + this.current.toString();
  }
}
