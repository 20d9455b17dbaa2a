package androidx.wear.remote.interactions;

import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services and a paired watch: starts an activity on the watch. Only the paired
 * watch (the system property watch.node) takes the request; it keeps the intent it was asked to
 * start.
 */
public class RemoteActivityHelper {
    /** The intents started on the watch, by node id. */
    public final Map<String, Intent> started = new ConcurrentHashMap<>();
    private final Executor executor;

    public RemoteActivityHelper(Context context, Executor executor) {
        this.executor = executor;
    }

    public ListenableFuture<Void> startRemoteActivity(Intent intent, String nodeId) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            executor.execute(() -> {
                if (nodeId.equals(System.getProperty("watch.node"))) {
                    started.put(nodeId, intent);
                    completer.set(null);
                } else {
                    completer.setException(new IllegalStateException("No paired watch " + nodeId));
                }
            });
            return "startRemoteActivity";
        });
    }
}
