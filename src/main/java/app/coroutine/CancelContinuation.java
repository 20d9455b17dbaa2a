/*
 * Carries result, label, a ValueRef and an EmitTarget across a suspension of
 * FlowFunctions.collectToTarget, which invokeSuspend re-enters with a null first argument and this
 * continuation.
 */
package app.coroutine;

import app.emit.EmitTarget;
import app.ref.ValueRef;
import app.suspend.Completion;
import app.suspend.impl.ContinuationBase;

public final class CancelContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public ValueRef blocker;

    public EmitTarget target;

    public CancelContinuation(Completion $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is set and the low bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return FlowFunctions.collectToTarget(null, this);
    }
}
