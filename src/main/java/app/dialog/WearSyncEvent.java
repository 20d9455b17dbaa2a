package app.dialog;

/** Posted on the bus when a send to the watch failed. */
public class WearSyncEvent {
}
