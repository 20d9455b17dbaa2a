/*
 * Saved state of a paused Emitter call: target and pending keep values across the pause, and
 * invokeSuspend stores the resumed value, sets label's sign bit and re-enters emitter.invoke with
 * itself.
 */
package app.coroutine;

import app.emit.Emitter;
import app.suspend.Completion;
import app.suspend.impl.ContinuationBase;

public final class EmitContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final Emitter emitter;

    public Emitter target;

    public Object pending;

    public EmitContinuation(Emitter $emitter, Completion $completion) {
        super($completion);
        this.emitter = $emitter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.invoke(null, this);
    }
}
