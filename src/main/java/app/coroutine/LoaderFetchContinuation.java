/*
 * Resume record for an XmlWriter call that keeps current, callback and label across the pause;
 * invokeSuspend stores the resumed value, sets label's sign bit and calls writer.invoke(null,
 * this).
 */
package app.coroutine;

import app.io.XmlWriter;
import app.suspend.impl.ContinuationBase;

public final class LoaderFetchContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public XmlWriter current;
    public SuspendCallback callback;
    public final XmlWriter writer;

    public LoaderFetchContinuation(XmlWriter $writer, ContinuationBase $completion) {
        super($completion);
        this.writer = $writer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.writer.invoke(null, this);
    }
}
