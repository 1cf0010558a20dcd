package app.utils;

/** Whether the clean flow is held: while a full-screen ad shows, a page does not move on to its result. */
public class CleanFlowState {
    private static final CleanFlowState instance = new CleanFlowState();
    private volatile boolean suspended;

    public static CleanFlowState getInstance() {
        return instance;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
