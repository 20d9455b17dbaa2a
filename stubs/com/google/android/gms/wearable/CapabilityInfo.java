package com.google.android.gms.wearable;

import java.util.Set;

/** Stand-in for Play services and a paired watch: the nodes that have a capability. */
public interface CapabilityInfo {
    Set<Node> getNodes();
}
