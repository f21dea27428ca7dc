/*
 * Restyles the shared confirmation dialog by giving both buttons an icon and a dark pink circular
 * background once the base view setup has run.
 */
package com.evlaria.wearables.watchfaces.activity;

import com.solrerio.wearables.common.CommonConfirmationDialogFragment;
import com.evlaria.wearables.watchfaces.R;

/**
 * Show a simple confirmation dialog
 */

public class ConfirmationDialogFragment extends CommonConfirmationDialogFragment {

    @Override
    public void setUpView() {
        // These image and background settings run after the base setup, so they take precedence
        // over any it applies.
        super.setUpView();

        cancelButton.setImageResource(R.drawable.ic_close);
        cancelButton.setBackgroundResource(R.drawable.circle_dark_pink);
        confirmButton.setImageResource(R.drawable.ic_check);
        confirmButton.setBackgroundResource(R.drawable.circle_dark_pink);
    }
}
