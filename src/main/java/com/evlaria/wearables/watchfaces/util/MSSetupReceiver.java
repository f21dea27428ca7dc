/*
 * Broadcast receiver that, on any broadcast it gets, reads the OEM device name and disables
 * exactly one of two watch face services, so only the face meant for that hardware stays
 * selectable. It only disables; nothing here re-enables the other service.
 */
package com.evlaria.wearables.watchfaces.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrerio.common.system.SystemProperty;
import com.solrerio.common.system.SystemUtils;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFaceService;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFaceService;

public class MSSetupReceiver extends BroadcastReceiver
{
    private static final String TAG = MSSetupReceiver.class.getSimpleName();
    //=============================================================================================
    // BroadcastReceiver Methods
    //=============================================================================================

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent logs an empty action instead of throwing.
        Log.i(TAG, "- onReceive " + (intent != null ? intent.getAction() : ""));

        String oemName = SystemProperty.getInstance().getOemDevice();
        // The match ignores case. A null name falls to the else branch, so a device that reports
        // no name loses the digital deacon face, and the log then reads "null".
        if (oemName != null && oemName.equalsIgnoreCase("Vapor"))
        {
            // disable vapor 2 watchface on the original Vapor
            SystemUtils.enableComponent(context, MSVapor2WatchFaceService.class, false);
            Log.i(TAG, "- Detect " + oemName + " => disable " + MSVapor2WatchFaceService.class.getName());
        } else
        {
            // disable digital deacon watchface on other devices
            SystemUtils.enableComponent(context, MSDigitalDeaconWatchFaceService.class, false);
            Log.i(TAG, "- Detect " + oemName + " => disable " + MSDigitalDeaconWatchFaceService.class.getName());
        }
    }
}
