// Stand-in for android.support.wearable.activity.WearableActivity of the Wear support library
// (com.google.android.support:wearable), which no registry here serves: an Activity that can ask
// Wear OS to stay on screen in ambient mode.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    private boolean ambientEnabled;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    /** Host-facing: whether the activity asked for ambient mode. */
    public final boolean isAmbientEnabled() {
        return ambientEnabled;
    }
}
