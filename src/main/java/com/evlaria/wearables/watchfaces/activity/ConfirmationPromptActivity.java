/*
 * Hosts the confirmation dialog in an activity that fades in, and reports the user's choice to the
 * caller as the activity result. onCreate adds the fade transition after the base setup, and
 * createDialogFragment supplies the restyled dialog. onConfirm and onCancel each set a result,
 * finish, and fade out.
 */
package com.evlaria.wearables.watchfaces.activity;

import android.os.Bundle;
import android.transition.Fade;

import com.solrerio.wearables.common.CommonConfirmationDialogFragment;
import com.solrerio.wearables.common.CommonConfirmationPromptActivity;
import com.evlaria.wearables.watchfaces.R;

/**
 * Activity to display Dialog
 */

public class ConfirmationPromptActivity extends CommonConfirmationPromptActivity {
    private static final String TAG = "ConfirmPromptActivity";

    private void setUpTransitions() {
        Fade fade = new Fade(Fade.IN);
        getWindow().setEnterTransition(fade);
        // With overlap disabled, the fade-in waits until the previous window's exit transition has
        // finished.
        getWindow().setAllowEnterTransitionOverlap(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpTransitions();
    }

    @Override
    protected CommonConfirmationDialogFragment createDialogFragment() {
        return new ConfirmationDialogFragment();
    }

    @Override
    public void onConfirm() {
        // Confirm returns previousIntent with RESULT_OK, whereas cancel returns this activity's
        // own launching intent.
        setResult(RESULT_OK, previousIntent);
        finish();
        // Called after finish so the fade animations apply to this closing activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
