package app.dialog;

/** Posted on the bus when list data changed; every list screen reloads on it. */
public class ReloadAction {
}
