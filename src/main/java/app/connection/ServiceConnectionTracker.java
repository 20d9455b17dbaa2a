/*
 * Process-wide helper for binding and unbinding services, created lazily with double-checked
 * locking. bind refuses packages whose application flags mark them stopped. It binds
 * ConnectionWrapper instances directly and records every other connection in a map, so unbind can
 * tell which ones it bound. unbind ignores the three caught exception types and removes a recorded
 * entry whether or not the unbind succeeds.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import b1.ConnectionWrapper;
import b1.Preconditions;

import h1.PackageManagerWrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionTracker {
    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees it fully
     * built.
     */
    public static volatile ServiceConnectionTracker instance;
    public static final Object lock = new Object();

    /**
     * Maps each recorded ServiceConnection to the connection passed to bindService, which in bind
     * is the same object.
     */
    public final ConcurrentHashMap connections;

    public ServiceConnectionTracker() {
        connections = new ConcurrentHashMap();
    }

    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        ServiceConnectionTracker serviceConnectionTracker = instance;
        Preconditions.g(serviceConnectionTracker);
        return serviceConnectionTracker;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // Wrappers and connections missing from the map are unbound directly, and the listed
        // exceptions are swallowed.
        if ((serviceConnection instanceof ConnectionWrapper) || !connections.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                return;
            }
        }
        try {
            try {
                context.unbindService((ServiceConnection) connections.get(serviceConnection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e2) {
            }
        } finally {
            // Removal in finally ensures no entry survives an unbind attempt, however it ended.
            connections.remove(serviceConnection);
        }
    }

    public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A package that cannot be found is not treated as stopped; the lookup failure is
            // ignored and binding goes ahead.
            try {
                // Refuse to bind to a package flagged as stopped
                if ((PackageManagerWrappers.forContext(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (serviceConnection instanceof ConnectionWrapper) {
            if (executor == null) {
                executor = null;
            }
            // The Executor overload of bindService exists only from API 29. Older versions, or a
            // null executor, use the classic overload.
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                return context.bindService(intent, i, executor, serviceConnection);
            }
            return context.bindService(intent, serviceConnection, i);
        }
        ConcurrentHashMap concurrentHashMap = connections;
        // putIfAbsent returns any value already stored for this key. A different stored value is
        // logged as a duplicate binding, and binding continues anyway.
        ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
        if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
        }
        if (executor == null) {
            executor = null;
        }
        try {
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                boolean bindService = context.bindService(intent, i, executor, serviceConnection);
                if (bindService) {
                    return true;
                }
                // A false result or a thrown error removes the entry only while it still maps to
                // this connection, so a failed bind leaves nothing for unbind to find. A thrown
                // error is rethrown after removal.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
            boolean bindService2 = context.bindService(intent, serviceConnection, i);
            if (bindService2) {
                return true;
            }
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            return false;
        } catch (Throwable th2) {
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            throw th2;
        }
    }
}
