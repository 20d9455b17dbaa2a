/*
 * Client for the client telemetry API: a static API descriptor built once in the static block,
 * plus a call that packs telemetry data into a request builder and submits it through the base
 * class method b.
 */
package app.telemetry;

import A.h;

import Y0.e;

import android.content.Context;

import b0.W_2;

import b1.o_2;

import app.telemetry.b_2;

import t1.p_2;

public final class TelemetryClient extends e {

    public static final h API;

    static {
        b_2 runtime =
                new b_2(0);
        E2.e error = new E2.e(15);

        API =
                new h("ClientTelemetry.API", runtime, error);
    }

    public TelemetryClient(Context context,
                           h api,
                           Y0.a_2 connectionCallbacks,
                           Y0.d_2 connectionFailedListener) {
        super(context, api, connectionCallbacks, connectionFailedListener);
    }

    /**
     * Fills the builder with b = 0, c = false, an array holding l1.b_2.a and d wrapping data. It
     * then copies those fields into a new C1.h and passes it to b with the value 2, returning the
     * p_2 that b gives back.
     */
    public final p_2 submitTelemetry(o_2 data) {
        C1.h builder = new C1.h();
        builder.b = 0;
        builder.e = new X0.d_2[] {l1.b_2.a};
        builder.c = false;
        builder.d = new W_2(4, data);

        return b(2, new C1.h(builder,
                (X0.d_2[]) builder.e,
                builder.c,
                builder.b));
    }
}
