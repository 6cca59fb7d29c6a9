package app.servers;

/**
 * Marks the screen that hosts the drawer menu; MenuClickListener casts it to MainActivity.
 */
public interface ActivityHolder {
}
