/*
 * Callback that receives two boolean flags together.
 */
package app.ads;

public interface FlagListener {
    void onFlagsChanged(boolean firstFlag, boolean secondFlag);
}
