/*
 * Builds a capability lookup for one capability name as an API call on the wearable API and passes
 * it to the base client's execute, returning the resulting pending task. The constructors hand the
 * base client either the fixed wearable descriptor with default options or a caller-supplied
 * descriptor and options.
 */
package app.wearable;

import android.app.Application;
import android.content.Context;

public final class CapabilityClient extends api.BaseApiClient {
    public final tasks.PendingTask getCapability(String str) {
        calls.ApiCall builder = new calls.ApiCall();
        builder.enabled = true;
        builder.handler = new handlers.CapabilityLookup(this, str);
        builder.features = new features.ApiFeature[]{wearable.WearableApis.CAPABILITY_FEATURE};
        builder.methodKey = 24023;
        // The first ApiCall only collects fields; its handler, features, enabled flag and method
        // key 24023 go into the call that is actually executed.
        calls.ApiCall call = new calls.ApiCall(builder, (features.ApiFeature[]) builder.features, builder.enabled, builder.methodKey);
        return execute(0, call);
    }

    public CapabilityClient(Application application, api.ApiSettings settings, int i) {
        super(application, wearable.WearableApis.API, wearable.WearableOptions.DEFAULT, settings);
    }

    public CapabilityClient(Context context, apis.ApiDescriptor descriptor, api.ApiOptions options, api.ApiSettings settings) {
        super(context, descriptor, options, settings);
    }
}
