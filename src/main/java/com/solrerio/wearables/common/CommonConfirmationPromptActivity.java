package com.solrerio.wearables.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks a yes/no question (CommonConfirmationDialogFragment). Confirming returns RESULT_OK with
 * previousIntent, the intent the caller handed in to get back, e.g. what to delete.
 */
public class CommonConfirmationPromptActivity extends Activity {
    public static final String PREVIOUS_INTENT = "Previous Intent";

    protected Intent previousIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previousIntent = getIntent().getParcelableExtra(PREVIOUS_INTENT);
        if (savedInstanceState == null) {
            CommonConfirmationDialogFragment dialog = createDialogFragment();
            dialog.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, dialog).commitNow();
        }
    }

    /**
     * The question's look; an app's prompt hands in its own styled fragment.
     */
    protected CommonConfirmationDialogFragment createDialogFragment() {
        return new CommonConfirmationDialogFragment();
    }

    public void onConfirm() {
        setResult(RESULT_OK, previousIntent);
        finish();
    }

    public void onCancel() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }
}
