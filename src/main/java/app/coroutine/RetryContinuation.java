/*
 * Keeps result, label and an Emitter named retryAction while an XmlWriter call is suspended; on
 * resume it stores the value, sets the sign bit of label and re-enters writer.invoke with itself.
 */
package app.coroutine;

import app.emit.Emitter;
import app.io.XmlWriter;
import app.suspend.impl.ContinuationBase;

public final class RetryContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final XmlWriter writer;

    public Emitter retryAction;

    public RetryContinuation(XmlWriter $writer, ContinuationBase $completion) {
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
