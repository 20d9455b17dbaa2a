/*
 * Callback interface that receives a result Bundle together with its string key.
 */
package callback;

import android.os.Bundle;

public interface ResultCallback {
    public void onResult(String key, Bundle result);
}
