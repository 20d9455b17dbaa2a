package ui;

/**
 * OK of a list task's failure dialog: kind 2 after a failed new list, 3 after a failed template
 * import. The task has already gone back to the previous list, so nothing is left to do.
 */
public final class DialogAction implements Runnable {
    public DialogAction(int kind) {
    }

    @Override
    public void run() {
    }
}
