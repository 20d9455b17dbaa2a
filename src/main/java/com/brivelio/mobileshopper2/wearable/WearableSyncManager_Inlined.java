/*
 * Builds four client objects from the application context and registers this object as a listener
 * for changes of the capability "verify_remote_mobilecart_app". checkCapability queries that
 * capability and reports through a callback. The registration builds an intent filter for that
 * capability's path and binds the listener to the capability client's looper. It then posts the
 * registration task to the manager's handler instead of running it inline.
 */
package com.brivelio.mobileshopper2.wearable;

import A.h;
import A.l_2;

import Y0.d_2;

import Z0.C_2;
import Z0.i;
import Z0.k_2;
import Z0.s_2;
import Z0.x_2;
import Z0.y_2;

import android.app.Application;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import q1.D_2;
import q1.u1_2;

import u.c_2;

import u1.f_2;
import u1.g_2;

import app.wearable.e;
import app.wearable.f0_2;

/**
 * Library code cut out of WearableSyncManager (kept out of the build): the Play services client
 * constructors, CapabilityClient.addListener(this, "verify_remote_mobilecart_app") and
 * CapabilityClient.getCapability(..., FILTER_REACHABLE), as the shrinker had inlined them.
 */
final class WearableSyncManager_Inlined
{
    public WearableSyncManager_Inlined(Application appContext)
    {
        d_2 googleApi = d_2.c;
        f_2 apiOptions = f_2.a;
        h api = g_2.a;
        this.wearApiClient = new e(appContext, api, apiOptions, googleApi);
        this.capabilityApiClient = new e(appContext, googleApi, 0);

        // Listen for capability changes of the companion app:
        IntentFilter[] capabilityIntentFilters = new IntentFilter[1];
        // The filter matches the CAPABILITY_CHANGED action for wear URIs with any authority and
        // the path "/verify_remote_mobilecart_app". The 0 passed to addDataPath is
        // PatternMatcher.PATTERN_LITERAL, so only that exact path matches.
        IntentFilter capabilityIntentFilter = new IntentFilter("com.google.android.gms.wearable.CAPABILITY_CHANGED");
        capabilityIntentFilters[0] = capabilityIntentFilter;
        capabilityIntentFilter.addDataScheme("wear");
        capabilityIntentFilter.addDataAuthority("*", null);
        String appCapability = "/".concat("verify_remote_mobilecart_app");
        capabilityIntentFilter.addDataPath(appCapability, 0);
        Looper looper = this.capabilityApiClient.f;
        String capability = "CapabilityListener:".concat(String.valueOf(appCapability));
        // Looper and listener type are checked for null before the holder is built; the type is
        // "CapabilityListener:" followed by the capability path.
        b1.l_2.h(looper, "Looper must not be null");
        b1.l_2.h(capability, "Listener type must not be null");
        X.f_2 listenerHolder = new X.f_2(looper, this, capability);
        v1.d_2 listenerKey = new v1.d_2(this, appCapability);
        k_2 builder = new k_2();
        builder.c = listenerHolder;
        builder.a = new c_2(listenerKey, listenerHolder, capabilityIntentFilters);
        builder.b = new u1_2(11, listenerKey);
        builder.d = 24013;
        i holderKey = (i) listenerHolder.c;
        b1.l_2.h(holderKey, "Key must not be null");
        X.f_2 registeredHolder = builder.c;
        int methodKey = builder.d;
        h listenerRegistrationTask = new h(builder, registeredHolder, methodKey);
        M2.c_2 listenerUnregTask = new M2.c_2(builder, holderKey);
        // A holder whose key is already gone fails here, before any task is created.
        b1.l_2.h((i) registeredHolder.c, "Listener has already been released.");
        Z0.g_2 manager = this.capabilityApiClient.j;
        t1.h taskSource = new t1.h();
        // The task source is handed to the manager with the method key before the registration
        // call is queued.
        manager.e(taskSource, methodKey, this.capabilityApiClient);
        y_2 registration = new y_2(listenerRegistrationTask, listenerUnregTask);
        C_2 registrationCall = new C_2(registration, taskSource);
        x_2 task = new x_2(registrationCall, manager.i.get(), this.capabilityApiClient);
        Handler handler = manager.m;
        // Posted as message 8 on manager.m, so the registration runs on that handler's thread
        // after this constructor returns.
        handler.sendMessage(handler.obtainMessage(8, task));

        // Only capabilityApiClient takes part in the listener registration; the message and node
        // clients are built afterwards.
        this.messageApiClient = new e(appContext, googleApi, 2);
        this.nodeApiClient = new e(appContext, googleApi, 1);
    }

    public final void checkCapability(NodeCallback callback)
    {
        s_2 apiClient = this.capabilityApiClient.h;
        f0_2 request = new f0_2(apiClient, 1);
        // The request is started on the client's h object first; the chained step built with
        // D_2(7) then passes the result to a C0.b_2 that wraps the callback.
        apiClient.a(request);
        b1.l_2.k(request, new D_2(7)).a(new C0.b_2(12, callback));
    }
}
