/*
 * Takes a SuspendCallback block and a ContinuationBase completion and returns an Object result.
 */
package app.coroutine;

import app.suspend.impl.ContinuationBase;

public interface SuspendInvoker {
    Object invoke(SuspendCallback block, ContinuationBase completion);
}
