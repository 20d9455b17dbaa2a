package app.task;

import app.maintenance.CreateListTask;
import app.maintenance.DatabaseMaintenance;
import app.maintenance.ImportListTask;

import java.util.concurrent.Callable;

/**
 * The background work of a list task: kind 1 creates a list (CreateListTask), 2 imports a template
 * (ImportListTask), any other kind exports or imports XML (DatabaseMaintenance). The result is ""
 * on success, else the error text.
 */
public final class TaskAction implements Callable<String> {
    public final int kind;
    public final Object task;

    public TaskAction(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public String call() {
        switch (kind) {
            case 1:
                return ((CreateListTask) task).createList();
            case 2:
                return ((ImportListTask) task).importList();
            default:
                return ((DatabaseMaintenance) task).runJob();
        }
    }
}
