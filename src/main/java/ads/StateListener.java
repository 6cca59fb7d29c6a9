/*
 * Reports ad load results: type 1 is the native renderer, 2 the native loader and 3 the
 * interstitial.
 */
package ads;

public interface StateListener {
    void onStateChanged(int type, boolean loaded);
}
