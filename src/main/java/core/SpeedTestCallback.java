package core;

/** A screen that runs the download speed test (SpeedTestTask reports to it). */
public interface SpeedTestCallback {
}
