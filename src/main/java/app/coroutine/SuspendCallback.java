/*
 * Suspendable callback that takes a value and the Completion to resume with.
 */
package app.coroutine;

import app.suspend.Completion;

public interface SuspendCallback {
    Object invoke(Object value, Completion completion);
}
