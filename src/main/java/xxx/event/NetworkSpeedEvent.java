package xxx.event;

/** The network speed test has run (true) or is undone. */
public class NetworkSpeedEvent {
    public final boolean measured;

    public NetworkSpeedEvent(boolean measured) {
        this.measured = measured;
    }
}
