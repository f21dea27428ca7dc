package com.solrerio.wearables.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks a yes/no question (CommonConfirmationDialogFragment). Confirming returns RESULT_OK with
 * previousIntent, the intent the caller handed in to get back, e.g. what to delete.
 */
public class CommonConfirmationPromptActivity extends Activity {
    public static final String PREVIOUS_INTENT = "Previous Intent";

    protected Intent previousIntent;

    public static Intent generateIntent(Context context, Class<? extends CommonConfirmationPromptActivity> promptClass,
                                        String promptText, Intent previousIntent) {
        return new Intent(context, promptClass)
                .putExtra(CommonConfirmationDialogFragment.PROMPT_TEXT, promptText)
                .putExtra(PREVIOUS_INTENT, previousIntent);
    }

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
     * The question's view; a subclass may give its own.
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
