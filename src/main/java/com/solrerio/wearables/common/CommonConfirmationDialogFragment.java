/*
 * Inflates confirmation_dialog, finds the prompt text and both buttons, and only then calls
 * setUpView, which uses them. setUpView fills the text from the PROMPT_TEXT argument, gives the
 * buttons platform icons, and routes both taps into answer(). answer() forwards a tap to the
 * hosting prompt activity.
 */
package com.solrerio.wearables.common;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerio.wearables.R;

/**
 * The question of a CommonConfirmationPromptActivity, with a cancel and a confirm button that
 * answer through the activity's onCancel() / onConfirm().
 */
public class CommonConfirmationDialogFragment extends DialogFragment {
    public static final String PROMPT_TEXT = "Prompt Text";

    protected TextView promptText;
    protected ImageView cancelButton;
    protected ImageView confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirmation_dialog, container, false);
        promptText = (TextView) view.findViewById(R.id.prompt_text);
        cancelButton = (ImageView) view.findViewById(R.id.cancel_button);
        confirmButton = (ImageView) view.findViewById(R.id.confirm_button);
        // Must run after the three findViewById calls. Because it is public, a subclass can
        // override it to restyle the same views.
        setUpView();
        return view;
    }

    public void setUpView() {
        // With no arguments, the layout's own prompt text stays.
        if (getArguments() != null) promptText.setText(getArguments().getString(PROMPT_TEXT));
        cancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        confirmButton.setImageResource(android.R.drawable.checkbox_on_background);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
    }

    private void answer(boolean confirmed) {
        // Under any other host activity a tap does nothing and the dialog stays on screen.
        if (getActivity() instanceof CommonConfirmationPromptActivity) {
            CommonConfirmationPromptActivity prompt = (CommonConfirmationPromptActivity) getActivity();
            if (confirmed) prompt.onConfirm(); else prompt.onCancel();
        }
    }
}
