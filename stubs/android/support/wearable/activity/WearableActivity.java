// Stand-in for android.support.wearable.activity.WearableActivity of the Wear support library
// (com.google.android.support:wearable), which no registry here serves: an Activity that can ask
// Wear OS to stay on screen in ambient mode. Activities have no ambient mode on this host.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    public final void setAmbientEnabled() {
    }
}
