/*
 * Checks the location permission flow through LocationUtils and CheckPermissionActivity. When the
 * permission is missing, getLocationPermission starts the prompt activity and returns true. The
 * prompt shows the rationale it was given and requests fine location once OK is clicked. A refusal
 * reaches the callback as false and the prompt finishes. When the permission is already granted,
 * nothing is started and false is returned.
 */
package com.solrerio.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.solrerio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckPermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRefusedLocationPermissionIsReported() {
        // A one-element array lets the lambda store the answer; it stays null until the callback
        // runs.
        final Boolean[] answer = {null};
        assertTrue(LocationUtils.getLocationPermission(app, granted -> answer[0] = granted,
                R.string.location_permission_rationale_msg_weather));

        // The prompt is built from the intent that getLocationPermission started, so the rationale
        // id reaches the activity through that intent.
        CheckPermissionActivity prompt = Robolectric.buildActivity(CheckPermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.location_permission_rationale_msg_weather),
                ((TextView) prompt.findViewById(R.id.permission_rationale)).getText().toString());
        prompt.findViewById(R.id.permission_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(answer[0]);
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void noPromptWhenThePermissionIsGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(LocationUtils.getLocationPermission(app, null, R.string.location_permission_rationale_msg_weather));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
