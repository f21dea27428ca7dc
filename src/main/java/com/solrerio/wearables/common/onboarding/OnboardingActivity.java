/*
 * Shows string resource ids passed in the launching intent, one per screen. A tap on the page view
 * moves to the next one, and the screen closes with a fade after the last. generateIntent builds
 * the intent, and onCreate reads it back under the same PAGES key.
 */
package com.solrerio.wearables.common.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrerio.wearables.R;

/**
 * Shows pages of text, one at a time: a tap turns to the next page, and after the last one the
 * screen closes.
 */
public class OnboardingActivity extends Activity {
    public static final String PAGES = "Onboarding Pages";

    private int[] pages;
    private int page;
    private TextView pageText;

    public static Intent generateIntent(Context context, int[] pageStringResIds) {
        return new Intent(context, OnboardingActivity.class).putExtra(PAGES, pageStringResIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        pages = getIntent().getIntArrayExtra(PAGES);
        // With nothing to show, close at once and return before any view is looked up.
        if (pages == null || pages.length == 0) {
            finish();
            return;
        }
        pageText = (TextView) findViewById(R.id.onboarding_text);
        pageText.setText(pages[0]);
        findViewById(R.id.onboarding_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page starts at 0 with pages[0] already shown. With 3 pages, the first two taps
                // show pages[1] and pages[2], and the third tap makes page 3 and closes.
                if (++page < pages.length) {
                    pageText.setText(pages[page]);
                } else {
                    finish();
                    // Called right after finish() so the close uses these two animations instead
                    // of the default one.
                    overridePendingTransition(R.anim.hold, R.anim.fade_out);
                }
            }
        });
    }
}
