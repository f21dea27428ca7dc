// Stand-in for android.support.wearable.complications.ProviderUpdateRequester of the Wear support
// library (com.google.android.support:wearable), which no registry here serves. Like the library it
// asks Wear OS, by a broadcast, to update every active complication of a provider; on this host the
// broadcast is what a test or the example sees (it then calls the provider's onComplicationUpdate).
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ProviderUpdateRequester {

    public static final String ACTION_REQUEST_UPDATE_ALL =
            "android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL";
    public static final String EXTRA_PROVIDER_COMPONENT =
            "android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT";

    private final Context context;
    private final ComponentName providerComponent;

    public ProviderUpdateRequester(Context context, ComponentName providerComponent) {
        this.context = context;
        this.providerComponent = providerComponent;
    }

    public void requestUpdateAll() {
        Intent intent = new Intent(ACTION_REQUEST_UPDATE_ALL);
        intent.putExtra(EXTRA_PROVIDER_COMPONENT, providerComponent);
        context.sendBroadcast(intent);
    }
}
