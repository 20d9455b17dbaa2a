/*
 * Keeps a callback, a channel, its state, a ready flag and label between resumptions of
 * FlowFunctions.emitFromChannel; invokeSuspend stores the resumed value in value rather than a
 * result field, then re-enters that function with null, null, false and itself.
 */
package app.coroutine;

import app.channel.ChannelQueue;
import app.channel.ChannelState;
import app.suspend.Completion;
import app.suspend.impl.ContinuationBase;

public final class ChannelContinuation extends ContinuationBase {
    public SuspendCallback callback;
    public Object value;
    public int label;
    public ChannelState channelState;
    public ChannelQueue channel;
    public boolean ready;

    public ChannelContinuation(Completion $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        return FlowFunctions.emitFromChannel(null, null, false, this);
    }
}
