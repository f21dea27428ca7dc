/*
 * Checks that the setup receiver, given a boot-completed intent, disables one of the two watch
 * face services and leaves the other at its default state, with the choice following the device
 * name system property. Each test builds a fresh receiver and reads each face's state back through
 * the package manager.
 */
package com.evlaria.wearables.watchfaces.settings;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFaceService;
import com.evlaria.wearables.watchfaces.util.MSSetupReceiver;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** After a boot, the face that does not belong to the watch is turned off. */
@RunWith(RobolectricTestRunner.class)
public class MSSetupReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the package manager's enabled setting for the face service's component in this app.
     * DEFAULT means nothing ever changed it, and DISABLED means the receiver turned it off.
     */
    private int state(Class<?> face) {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, face));
    }

    @Test
    public void otherWatchesLoseTheDeaconFace() {
        new MSSetupReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(MSDigitalDeaconWatchFaceService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(MSVapor2WatchFaceService.class));
    }

    @Test
    public void theVaporLosesTheVapor2Face() {
        // Without this override the first test shows the deacon face is the one disabled, so the
        // device name alone decides which of the two faces goes.
        ShadowSystemProperties.override("ro.product.device", "vapor");
        new MSSetupReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(MSVapor2WatchFaceService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(MSDigitalDeaconWatchFaceService.class));
    }
}
