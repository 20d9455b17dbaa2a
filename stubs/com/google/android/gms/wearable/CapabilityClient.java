package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for Play services and a paired watch: finds the watch that has the app. The paired watch
 * is the system property watch.node (its node id; none by default), and watch.app=false says that
 * it lacks the app.
 */
public class CapabilityClient {
    public static final int FILTER_REACHABLE = 1;

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    /** The paired watch does not change during a run, so the listener is never called. */
    public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
        return Tasks.forResult(null);
    }

    public Task<CapabilityInfo> getCapability(String capability, int filter) {
        String watch = System.getProperty("watch.node");
        Node node = () -> watch;
        Set<Node> nodes = watch != null && !"false".equals(System.getProperty("watch.app"))
                ? Collections.singleton(node) : Collections.emptySet();
        CapabilityInfo info = () -> nodes;
        return Tasks.forResult(info);
    }
}
