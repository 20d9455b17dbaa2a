/*
 * Holds a SlotHolder, result and label while a FlowWrapper call is paused; resuming stores the
 * value, sets label's sign bit and calls wrapper.invoke(null, this), handing the wrapper this same
 * record back.
 */
package app.coroutine;

import app.base.FlowWrapper;
import app.slots.SlotHolder;
import app.suspend.impl.ContinuationBase;

public final class ContinuationWithWrapper extends ContinuationBase {
    public SlotHolder holder;
    public Object result;
    public int label;
    public final FlowWrapper wrapper;

    public ContinuationWithWrapper(FlowWrapper $wrapper, ContinuationBase $completion) {
        super($completion);
        this.wrapper = $wrapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.wrapper.invoke(null, this);
    }
}
