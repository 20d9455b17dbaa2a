/*
 * Supplies the values a binder-based base class h needs to reach the client telemetry service.
 * These are the interface descriptor, the start action, a binder-to-interface conversion, an array
 * from l1.b_2 and a Bundle carrying the configured API name. Each value is fixed, except the
 * Bundle, which is read from config on each call to r.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import b1.h;
import b1.p_2;

import app.telemetry.a_2;

public final class TelemetryServiceClient extends h {
    /**
     * Read only by r, for its optional API name; set once in the constructor.
     */
    public final p_2 config;

    @Override
    public final int n() {
        return 203400000;
    }

    @Override
    public final boolean x() {
        return true;
    }

    public TelemetryServiceClient(Context context,
                                  Looper looper,
                                  o3.b_2 clientSettings,
                                  p_2 config,
                                  Z0.p_2 connectionCallbacks,
                                  Z0.p_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);

        this.config = config;
    }

    @Override
    public final IInterface o(IBinder service) {
        // A null binder yields null rather than a wrapper.
        if (service == null)
            return null;

        IInterface localInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");

        // Uses the in-process object when queryLocalInterface returns an a_2; otherwise wraps the
        // remote binder in a new a_2 under the same descriptor.
        return localInterface instanceof a_2
                ? (a_2) localInterface
                : new a_2(service,
                "com.google.android.gms.common.internal.service.IClientTelemetryService", 2);
    }

    @Override
    public final String u() {
        // The same descriptor string that o passes to queryLocalInterface and to the a_2 wrapper.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String v() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final X0.d_2[] q() {
        return l1.b_2.b;
    }

    @Override
    public final Bundle r() {
        p_2 config = this.config;
        // getClass() throws NullPointerException here if config is null, before the Bundle is
        // built.
        config.getClass();
        var bundle = new Bundle();
        String apiName = config.a;

        // The "api" key is added only when a name is set, so a null name gives an empty Bundle.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }

        return bundle;
    }
}
