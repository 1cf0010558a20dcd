package xxx.event;

/** The clean service has stopped. */
public class ServiceDestroyEvent {
}
