package app.utils;

/** A clean page's hand on the ad of its flow; the page tells whether the user has left the flow. */
public abstract class CleanAdCallback implements AdConfigCallback {
    public abstract boolean isInterrupted();
}
