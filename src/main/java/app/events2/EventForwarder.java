/*
 * Callback that forwards selected events as bundles to an XmlWriter, with kind picking the filter.
 * Kind 0 forwards only names found in a set held by the payload, renaming them through
 * EventNameMapper. Any other kind forwards events that have a source and a name outside
 * Analytics.reserved, with their time and parameters.
 */
package app.events2;

import app.categories.CategoryListBinding;

import Z1.EventNameSet;

import android.os.Bundle;

import app.sync.XmlWriter;

import b0.ServiceHolder;

import java.util.HashSet;

import q1.EventNameMapper;
import q1.EventCallback;

public final class EventForwarder implements EventCallback {
    public final int kind;
    public final Object payload;

    public EventForwarder(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String source, String eventName) {
        switch (this.kind) {
            case 0:
                CategoryListBinding holder = (CategoryListBinding) this.payload;
                // In kind 0 the binding's root serves as the set of event names and its list as
                // the writer. A name not in the set is dropped.
                if (((HashSet) holder.root).contains(eventName)) {
                    Bundle bundle2 = new Bundle();
                    EventNameSet reserved = Analytics.reserved;
                    // A null result from the mapper leaves the original name in place.
                    String result = EventNameMapper.map(eventName, EventNameMapper.sourceNames, EventNameMapper.targetNames);
                    if (result != null) {
                        eventName = result;
                    }
                    // Only the possibly renamed name is sent, under the key events and with code
                    // 2. Time, source and parameters are not forwarded.
                    bundle2.putString("events", eventName);
                    ((XmlWriter) holder.list).write(2, bundle2);
                    return;
                }
                return;
            default:
                // Events with a null source or a reserved name are dropped.
                if (source != null && !Analytics.reserved.contains(eventName)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("name", eventName);
                    // The original parameter bundle is nested under params and sent with code 3 to
                    // the listener of the payload's ServiceHolder.
                    bundle2.putLong("timestampInMillis", j);
                    bundle2.putBundle("params", bundle);
                    XmlWriter value = (XmlWriter) ((ServiceHolder) this.payload).listener;
                    value.write(3, bundle2);
                    return;
                }
                return;
        }
    }
}
