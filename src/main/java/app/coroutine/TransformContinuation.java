/*
 * Resume record for a TransformFlow call: invokeSuspend stores the resumed value in input, leaving
 * result untouched, sets label's sign bit and calls transform.invoke(null, this); collector
 * persists across the pause.
 */
package app.coroutine;

import app.suspend.Completion;
import app.suspend.impl.ContinuationBase;

public final class TransformContinuation extends ContinuationBase {
    public Object result;
    public Object input;
    public int label;
    public final TransformFlow transform;
    public TransformFlow collector;

    public TransformContinuation(TransformFlow $transform, Completion $completion) {
        super($completion);
        this.transform = $transform;
    }

    @Override
    public final Object invokeSuspend(Object $input) {
        this.input = $input;
        this.label |= Integer.MIN_VALUE;
        return this.transform.invoke(null, this);
    }
}
