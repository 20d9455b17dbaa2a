/*
 * Keeps result, label and a Throwable across a suspension of FlowFunctions.catchThrowable, which
 * invokeSuspend re-enters with three null arguments and itself.
 */
package app.coroutine;

import app.suspend.Completion;
import app.suspend.impl.ContinuationBase;

public final class ThrowableContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Throwable error;

    public ThrowableContinuation(Completion $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return FlowFunctions.catchThrowable(null, null, null, this);
    }
}
