/*
 * Receives the outcome of a wearable node lookup: start, nodes, or error.
 */
package com.brivelio.mobileshopper2.wearable;

import java.util.Set;

public interface NodeCallback
{
    void onStarted();

    void onNodesFound(Set nodes);

    void onError(Exception error);
}
