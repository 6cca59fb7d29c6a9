package app.servers;

/**
 * Marks the screen part that hosts the History list; ServerSelectListener casts it to
 * HistoryServerFragment.
 */
public interface ServerChoiceHost {
}
