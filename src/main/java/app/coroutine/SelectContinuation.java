/*
 * Carries a callback, the previous and current StateSource, a StateHolder, a JobHandle and label
 * across a suspension of the selector's call, with the resumed value kept in value.
 */
package app.coroutine;

import app.job.JobHandle;
import app.suspend.impl.ContinuationBase;
import app.suspend.state.SuspendState;

public final class SelectContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public SuspendCallback callback;
    public StateSource previousSelector;
    public final StateSource selector;

    public StateHolder state;

    public JobHandle select;

    public Object value;

    public SelectContinuation(StateSource $selector, ContinuationBase $completion) {
        super($completion);
        this.selector = $selector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        // Whatever selector.invoke returns is dropped; the caller of invokeSuspend is always told
        // the coroutine is suspended.
        this.selector.invoke(null, this);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
