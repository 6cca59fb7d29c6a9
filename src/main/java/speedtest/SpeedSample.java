package speedtest;

/** One download or upload measured by StartTestClickListener: bytes moved so far and the rate. */
public class SpeedSample {
    /** The rate of the whole transfer in Mbps, set when it ends. */
    public double speed;
    public volatile long bytes;
    /** Time the bytes took, in nanoseconds. */
    public volatile long nanos;

    /** The rate so far in Mbps. */
    public double currentSpeed() {
        long time = nanos;
        return time <= 0 ? 0 : bytes * 8000.0 / time;
    }
}
