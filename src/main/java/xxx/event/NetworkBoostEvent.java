package xxx.event;

/** The network boost has run (true) or is undone. */
public class NetworkBoostEvent {
    public final boolean boosted;

    public NetworkBoostEvent(boolean boosted) {
        this.boosted = boosted;
    }
}
