/*
 * Suspension state bound to one Emitter: invokeSuspend records the resumed value, sets the sign
 * bit of label and calls source.invoke with null and itself, so the same source resumes.
 */
package app.coroutine;

import app.emit.Emitter;
import app.suspend.Completion;
import app.suspend.impl.ContinuationBase;

public final class CollectContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final Emitter source;

    public Emitter collector;

    public CollectContinuation(Emitter $source, Completion $completion) {
        super($completion);
        this.source = $source;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.source.invoke(null, this);
    }
}
