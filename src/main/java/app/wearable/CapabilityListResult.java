/*
 * Pairs a call status with a list of capabilities as an API result; StatusResultHolder returns one
 * with an empty list when its mode is 0.
 */
package app.wearable;

import api.ApiResult;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public final class CapabilityListResult implements ApiResult {
    public final ArrayList capabilities;
    public final Status status;

    public CapabilityListResult(Status status, ArrayList capabilities) {
        this.status = status;
        this.capabilities = capabilities;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
