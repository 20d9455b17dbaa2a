/*
 * Carries result, label and a ValueRef across a suspension; invokeSuspend saves the resumed value
 * and re-enters FlowFunctions.collectIntoRef with itself as continuation.
 */
package app.coroutine;

import app.ref.ValueRef;
import app.suspend.Completion;
import app.suspend.impl.ContinuationBase;

public final class BlockingContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public ValueRef blocker;

    public BlockingContinuation(Completion $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the sign bit is set and the other bits are kept: label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return FlowFunctions.collectIntoRef(null, null, this);
    }
}
