package com.google.android.gms.wearable;

import android.content.Context;

/**
 * Stand-in for Play services and a paired watch, which this machine does not have: hands out the
 * wearable clients the app uses.
 */
public class Wearable {
    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }
}
