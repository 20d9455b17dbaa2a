/*
 * Callback that receives a TaskResult through onResult.
 */
package app.callback;

import app.task.TaskResult;

public interface ResultListener {
    void onResult(TaskResult result);
}
