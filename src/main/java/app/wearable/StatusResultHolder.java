/*
 * Pending wearable call whose behavior is chosen by mode. Mode 0 sends service transaction 15
 * carrying only a callback binder. Any other mode sends transaction 42 carrying a callback binder,
 * a fixed string and the int 1. createResult follows the same mode split.
 */
package app.wearable;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public final class StatusResultHolder extends PendingApiCall {
    /**
     * 0 selects the transaction 15 path; every other value selects the transaction 42 path.
     */
    public final int mode;

    public StatusResultHolder(connection.ApiClient apiClient, int i) {
        super(apiClient);
        this.mode = i;
    }

    @Override
    public final api.ApiResult createResult(Status status) {
        switch (mode) {
            case 0:
                // An empty list rather than null, paired with the given status.
                return new CapabilityListResult(status, new ArrayList());
            default:
                return new ValueResult(status, null);
        }
    }

    @Override
    public final void requestVerification(api.ClientConnection client) {
        switch (mode) {
            case 0: {
                // The client must be a WearableClientImpl and its service a WearableServiceProxy,
                // or these casts throw ClassCastException.
                com.google.android.gms.internal.measurement.x_2 wearableServiceProxy = (WearableServiceProxy) ((WearableClientImpl) client).getService();
                // Each branch gives this holder and its own selector to the callback binder: 2
                // here, 0 in the other branch.
                CallbackBinder callback = new CallbackBinder(this, 2);
                // e() supplies the outgoing parcel, and d() sends it with the transaction code, so
                // all arguments must be written before d is called.
                Parcel data = wearableServiceProxy.e();
                int marker = com.google.android.gms.internal.wearable.u_2.a;
                data.writeStrongBinder(callback);
                // Service transaction 15
                wearableServiceProxy.d(data, 15);
                return;
            }
            default: {
                com.google.android.gms.internal.measurement.x_2 wearableServiceProxy = (WearableServiceProxy) ((WearableClientImpl) client).getService();
                CallbackBinder callback = new CallbackBinder(this, 0);
                Parcel data = wearableServiceProxy.e();
                int marker = com.google.android.gms.internal.wearable.u_2.a;
                data.writeStrongBinder(callback);
                // After the binder, the string goes first and the int 1 second.
                data.writeString("verify_remote_mobilecart_app");
                data.writeInt(1);
                // Service transaction 42
                wearableServiceProxy.d(data, 42);
                return;
            }
        }
    }
}
