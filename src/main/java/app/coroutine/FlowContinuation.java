/*
 * Resume point for a SourceFlow: pending and callback survive the suspension, and invokeSuspend
 * saves the incoming value, sets label's top bit and calls flow.invoke(null, this).
 */
package app.coroutine;

import app.suspend.impl.ContinuationBase;

public final class FlowContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Object pending;
    public SuspendCallback callback;
    public final SourceFlow flow;

    public FlowContinuation(SourceFlow $flow, ContinuationBase $completion) {
        super($completion);
        this.flow = $flow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.invoke(null, this);
    }
}
